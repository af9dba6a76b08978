/*
 * Enumerates five subject stages, each with a Chinese display name and an int value from 1 to 5,
 * and maps either form back to a constant. Both parsers test the constants in declaration order
 * and fall back to SUBJECT_1 when nothing matches.
 */
package cn.callalin.android.mars.api.eo;

/**
 * 科目
 */
public enum SubjectType {
    SUBJECT_1("科目一", 1),
    SUBJECT_2("科目二", 2),
    SUBJECT_3("科目三", 3),
    SUBJECT_4("科目四", 4),
    GET_LICENSE("拿本", 5);

    private String showName;
    private int serviceValue;

    public String getShowName() {
        return showName;
    }

    public int getServiceValue() {
        return serviceValue;
    }

    SubjectType(String name, int value) {
        showName = name;
        serviceValue = value;
    }

    /**
     * equals is called on each constant's name, so a null or unknown name returns SUBJECT_1 rather
     * than throwing.
     */
    public static SubjectType parseByName(String name) {
        return SUBJECT_1.showName.equals(name) ?
                SUBJECT_1 : (SUBJECT_2.showName.equals(name) ?
                SUBJECT_2 : (SUBJECT_3.showName.equals(name) ?
                SUBJECT_3 : (SUBJECT_4.showName.equals(name) ?
                SUBJECT_4 : (GET_LICENSE.showName.equals(name) ?
                GET_LICENSE : SUBJECT_1))));
    }

    /**
     * For example, 5 yields GET_LICENSE, while 0 or 6 yields SUBJECT_1, the same as 1.
     */
    public static SubjectType parseByValue(int value) {
        return SUBJECT_1.serviceValue == value ?
                SUBJECT_1 : (SUBJECT_2.serviceValue == value ?
                SUBJECT_2 : (SUBJECT_3.serviceValue == value ?
                SUBJECT_3 : (SUBJECT_4.serviceValue == value ?
                SUBJECT_4 : (GET_LICENSE.serviceValue == value ?
                GET_LICENSE : SUBJECT_1))));
    }
}
