/*
 * The HEADER kind of enrollment-template entry: it holds three long counters and always reports
 * ItemType.HEADER.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.mvp.model;

public class EnrollmentTemplateHeaderModel extends BaseEnrollmentTemplateModel {
    private long userCount;
    private long clueCount;
    private long jiaxiaoCount;

    /**
     * The no-argument constructor leaves all three counts at 0, so they must be filled in through
     * the setters.
     */
    public EnrollmentTemplateHeaderModel() {
    }

    /**
     * Takes the counts in the order user, clue, jiaxiao, so swapping arguments fails silently
     * because all three are longs.
     */
    public EnrollmentTemplateHeaderModel(long userCount, long clueCount, long jiaxiaoCount) {
        this.userCount = userCount;
        this.clueCount = clueCount;
        this.jiaxiaoCount = jiaxiaoCount;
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

    public long getJiaxiaoCount() {
        return jiaxiaoCount;
    }

    public void setJiaxiaoCount(long jiaxiaoCount) {
        this.jiaxiaoCount = jiaxiaoCount;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.HEADER;
    }
}
