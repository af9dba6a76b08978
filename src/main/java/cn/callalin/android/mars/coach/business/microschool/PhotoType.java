/*
 * Lists photo categories for training fields and exam fields, each pairing a numeric type code
 * with a display label. The codes do not follow declaration order: GATE is 201 but is declared
 * after 202 and 203, and OTHER is 0. Look constants up by code, not by ordinal.
 */
package cn.callalin.android.mars.coach.business.microschool;

public enum PhotoType {
    TRAIN_FIELD_SITE(202, "训练场地"),
    TRAIN_FIELD_CAR(203, "教练车"),
    TRAIN_FIELD_GATE(201, "大门"),
    TRAIN_FIELD_OTHER(0, "其他"),

    EXAM_FIELD_PROCEDURE(301, "考试流程"),
    EXAM_FIELD_SITE(302, "场地"),
    EXAM_FIELD_CAR(303, "车辆"),
    EXAM_FIELD_ROOM(304, "内室");

    public int type;
    public String label;

    PhotoType(int type, String label) {
        this.type = type;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getType() {
        return type;
    }
}
