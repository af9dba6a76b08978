/*
 * Header row of the enrollment template list, holding three counts; getItemType always returns
 * HEADER, whatever the counts hold.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.model;

public class EnrollmentTemplateHeaderModel extends BaseEnrollmentTemplateModel {
    public long userCount;
    public long clueCount;
    public long jiaxiaoCount;

    /**
     * Leaves all three counts at 0 so they can be filled later through the setters.
     */
    public EnrollmentTemplateHeaderModel() {
    }

    public long getClueCount() {
        return clueCount;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.HEADER;
    }

    public long getJiaxiaoCount() {
        return jiaxiaoCount;
    }

    public long getUserCount() {
        return userCount;
    }

    public void setClueCount(long clueCount) {
        this.clueCount = clueCount;
    }

    public void setJiaxiaoCount(long jiaxiaoCount) {
        this.jiaxiaoCount = jiaxiaoCount;
    }

    public void setUserCount(long userCount) {
        this.userCount = userCount;
    }

    /**
     * Sets all three counts at once in the order userCount, clueCount, jiaxiaoCount; all are long,
     * so swapped arguments still compile without warning.
     */
    public EnrollmentTemplateHeaderModel(long userCount, long clueCount, long jiaxiaoCount) {
        this.userCount = userCount;
        this.clueCount = clueCount;
        this.jiaxiaoCount = jiaxiaoCount;
    }
}
