/*
 * Photo categories for training fields and exam fields, each pairing a numeric type code with a
 * display label. The codes do not follow declaration order (TRAIN_FIELD_GATE is 201 but listed
 * third), and TRAIN_FIELD_OTHER uses 0.
 */
package cn.callalin.android.mars.refactor.business.microschool;

public enum PhotoType {
    /** 训练场地 */
    TRAIN_FIELD_SITE(202, "训练场地"),

    /** 教练车 */
    TRAIN_FIELD_CAR(203, "教练车"),

    /** 大门 */
    TRAIN_FIELD_GATE(201, "大门"),

    /** 其他 */
    TRAIN_FIELD_OTHER(0, "其他"),

    /** 流程 */
    EXAM_FIELD_PROCEDURE(301, "考试流程"),

    /** 考试场地 */
    EXAM_FIELD_SITE(302, "场地"),

    /** 考试用车 */
    EXAM_FIELD_CAR(303, "车辆"),

    /** 考场内部 */
    EXAM_FIELD_ROOM(304, "内室");


    private int type;
    private String label;

    PhotoType(int type, String label) {
        this.type = type;
        this.label = label;
    }

    public int getType() {
        return type;
    }


    public String getLabel() {
        return label;
    }

}
