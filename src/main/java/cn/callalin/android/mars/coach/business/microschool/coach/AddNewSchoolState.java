/*
 * States of the new-driving-school flow, each with a numeric id, a prompt text and a school name
 * that only CHECKING fills in. Each id is zero or negative: 0 for no school, negatives for review,
 * sped-up review and network error.
 */
package cn.callalin.android.mars.coach.business.microschool.coach;

/**
 * 新建驾校的流程的状态描述
 */
public enum AddNewSchoolState {
    NO_SCHOOL(0, "找不到我的驾校？", ""),

    CHECKING(-1, "新建驾校审核中，我要加速审核", "新建驾校审核中"),

    CHECKING_SPEED_UP(-2, "新建驾校加速审核中...", ""),

    NET_WORK_ERROR(-999, "无法获取新建驾校状态，点击重试", "");

    private int schoolId;//驾校Id
    private String desc;//状态描述
    private String schoolName;//驾校名称

    public String getDesc() {
        return desc;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    AddNewSchoolState(int schoolId, String desc, String schoolName) {
        this.desc = desc;
        this.schoolId = schoolId;
        this.schoolName = schoolName;
    }
}
