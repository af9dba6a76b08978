/*
 * Fixed reasons for turning a student down, each pairing a numeric code from 1 to 5 with a display
 * description.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent;

public enum  DenialStudentType {
    OTHERS(1,"其他"),
    UNKNOWN_STUDENT(2,"不认识该学员"),
    COACH_SELF_CAUSE(3,"教练的个人原因"),
    DETAILS_INADEQUACY(4,"学员约的课程内容不合适"),
    TIMES_INADEQUACY(5,"学员约的练车时间不合适"),
    ;
    private int value;
    private String denialDesc;
    DenialStudentType(int value, String denialDesc) {
        this.value = value;
        this.denialDesc = denialDesc;
    }

    /**
     * Returns the assigned code, not ordinal(): OTHERS is declared first (ordinal 0) but has value
     * 1.
     */
    public int getValue() {
        return value;
    }

    public String getDenialDesc() {
        return denialDesc;
    }}
