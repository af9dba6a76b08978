/*
 * Lists the states of a new-school request, each with a fixed code of zero or below, a prompt text
 * and a school name that only CHECKING sets.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.model;

public enum AddNewSchoolState {
    NO_SCHOOL(0, "找不到我的驾校？", ""),
    CHECKING(-1, "新建驾校审核中，我要加速审核", "新建驾校审核中"),
    CHECKING_SPEED_UP(-2, "新建驾校加速审核中...", ""),
    NET_WORK_ERROR(-999, "无法获取新建驾校状态，点击重试", "");

    /**
     * Public and not final, so a change made through one constant is seen everywhere that constant
     * is used.
     */
    public int schoolId;
    public String desc;
    public String schoolName;

    AddNewSchoolState(int schoolId, String desc, String schoolName) {
        this.desc = desc;
        this.schoolId = schoolId;
        this.schoolName = schoolName;
    }

    public String getDesc() {
        return desc;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }
}
