/*
 * Header row for the enrollment-template list, holding the same user and clue counts as
 * EnrollmentTemplateData and always reporting the HEADER item type.
 */
package cn.callalin.android.mars.refactor.business.microschool.mvp.model;

public class EnrollmentTemplateHeaderModel extends BaseEnrollmentTemplateModel {

    private long userCount;
    private long clueCount;

    /**
     * The no-argument form leaves both counts at 0 until the setters run.
     */
    public EnrollmentTemplateHeaderModel() {
    }

    public EnrollmentTemplateHeaderModel(long userCount, long clueCount) {
        this.userCount = userCount;
        this.clueCount = clueCount;
    }

    public long getUserCount() {
        return userCount;
    }

    public void setUserCount(long userCount) {
        this.userCount = userCount;
    }

    public long getClueCount() {
        return clueCount;
    }

    public void setClueCount(long clueCount) {
        this.clueCount = clueCount;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.HEADER;
    }
}
