/*
 * Lists the reasons for refusing a student, each with a numeric code and a description.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent;

/**
 * 拒绝学员的原因
 */
public enum DenialStudentType {
    OTHERS(1, "其他"),
    UNKNOWN_STUDENT(2, "不认识该学员"),
    COACH_SELF_CAUSE(3, "教练的个人原因"),
    DETAILS_INADEQUACY(4, "学员约的课程内容不合适"),
    TIMES_INADEQUACY(5, "学员约的练车时间不合适");

    /**
     * This code runs from 1 to 5 and differs from ordinal(); for example, OTHERS has value 1 but
     * ordinal 0.
     */
    private int value;
    private String denialDesc;

    DenialStudentType(int value, String denialDesc) {
        this.value = value;
        this.denialDesc = denialDesc;
    }

    public int getValue() {
        return value;
    }

    public String getDenialDesc() {
        return denialDesc;
    }
}
