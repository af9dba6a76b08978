/*
 * The ITEM kind of enrollment-template entry, describing one template: its name, links, images,
 * usage counts and state. The nested ActivityType enum pairs three kinds with the int codes 1, 2
 * and 3. The activityType field itself is a plain int, so it is compared with
 * ActivityType.getType() rather than stored as the enum. getItemType always returns ITEM.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.mvp.model;

public class EnrollmentTemplateItemModel extends BaseEnrollmentTemplateModel {
    /**
     * The codes are fixed per constant, for example H5.getType() returns 2.
     */
    public enum ActivityType {
        ACTIVITY(1),
        H5(2),
        PLACARD(3);

        int type;

        ActivityType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * A separate int from activityType, stored unchanged with no mapping here.
     */
    private int activityCategory;
    private String activityName;
    /**
     * Holds the raw code; a value outside 1 to 3 matches no ActivityType constant.
     */
    private int activityType;
    private String activityUrl;
    private String logo;
    /**
     * useCount is a long while baomingCount is an int; both default to 0.
     */
    private long useCount;
    private int baomingCount;
    /**
     * Defaults to false when never set.
     */
    private boolean used;
    private String useCheckType;
    private String tagImageUrl;
    private String remark;

    public int getActivityCategory() {
        return activityCategory;
    }

    public void setActivityCategory(int activityCategory) {
        this.activityCategory = activityCategory;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public long getUseCount() {
        return useCount;
    }

    public void setUseCount(long useCount) {
        this.useCount = useCount;
    }

    public int getBaomingCount() {
        return baomingCount;
    }

    public void setBaomingCount(int baomingCount) {
        this.baomingCount = baomingCount;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.ITEM;
    }

    public String getUseCheckType() {
        return useCheckType;
    }

    public void setUseCheckType(String useCheckType) {
        this.useCheckType = useCheckType;
    }

    public String getTagImageUrl() {
        return tagImageUrl;
    }

    public void setTagImageUrl(String tagImageUrl) {
        this.tagImageUrl = tagImageUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
