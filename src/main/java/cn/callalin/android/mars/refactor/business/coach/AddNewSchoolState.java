/*
 * Lists the states of adding a new school. Each carries a code, stored as schoolId and always zero
 * or negative, the prompt text to show, and a name that only CHECKING fills in.
 */
package cn.callalin.android.mars.refactor.business.coach;

public enum AddNewSchoolState {

    NO_SCHOOL(0, "找不到我的驾校？", ""),
    CHECKING(-1, "新建驾校审核中，我要加速审核", "新建驾校审核中"),
    CHECKING_SPEED_UP(-2, "新建驾校加速审核中...", ""),

    // 未知，表示拉取数据失败
    NET_WORK_ERROR(-999, "无法获取新建驾校状态，点击重试", ""),;

    private String desc;
    private int schoolId;
    private String schoolName;

    public String getDesc() {
        return desc;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    AddNewSchoolState(int id, String desc, String name) {
        this.desc = desc;
        this.schoolId = id;
        this.schoolName = name;
    }
}
