/*
 * Reasons a coach can give for declining a student's booking, each pairing a numeric value from 1
 * to 5 with the Chinese text shown for it.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent;

public enum RefuseType {
    OTHERS(1, "其他"),
    UNKNOWN_STUDENT(2, "不认识该学员"),
    COACH_SELF_CAUSE(3, "教练的个人原因"),
    DETAILS_INADEQUACY(4, "学员约的课程内容不合适"),
    TIMES_INADEQUACY(5, "学员约的练车时间不合适");

    public String denialDesc;
    public int value;

    RefuseType(int value, String denialDesc) {
        this.value = value;
        this.denialDesc = denialDesc;
    }

    public String getDenialDesc() {
        return denialDesc;
    }

    public int getValue() {
        return value;
    }
}
