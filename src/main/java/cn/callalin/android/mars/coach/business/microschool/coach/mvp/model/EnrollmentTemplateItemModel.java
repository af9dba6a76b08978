/*
 * One item row of the enrollment template list, describing an activity by name, images, link,
 * category, type, counts and usage state. getItemType always returns ITEM. The nested ActivityType
 * enum names three type codes, while the activityType field keeps the raw int.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.model;

public class EnrollmentTemplateItemModel extends BaseEnrollmentTemplateModel {

    /**
     * Maps three kinds to the codes 1, 2 and 3. There is no lookup from an int, so code compares
     * values directly, e.g. activityType == ActivityType.H5.getType() is true for 2.
     */
    public enum ActivityType {
        ACTIVITY(1), H5(2), PLACARD(3);

        /**
         * Public and not final, so a change here alters the code for every user of that constant.
         */
        public int type;

        ActivityType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }


    public String activityName;
    public String tagImageUrl;
    public String activityUrl;
    public int activityCategory; // 活动分类
    /**
     * Raw int rather than the ActivityType enum, so values outside 1 to 3 are stored as they come,
     * with no matching constant.
     */
    public int activityType; // 活动类型
    public int baomingCount;
    public String remark;
    public String logo;
    public String useCheckType;
    /**
     * useCount is long while baomingCount is an int.
     */
    public long useCount;
    /**
     * False until set.
     */
    public boolean used;


    public int getActivityCategory() {
        return activityCategory;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public int getBaomingCount() {
        return baomingCount;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.ITEM;
    }

    public String getLogo() {
        return logo;
    }

    public String getRemark() {
        return remark;
    }

    public String getTagImageUrl() {
        return tagImageUrl;
    }

    public String getUseCheckType() {
        return useCheckType;
    }

    public long getUseCount() {
        return useCount;
    }

    public boolean isUsed() {
        return used;
    }

    public void setActivityCategory(int activityCategory) {
        this.activityCategory = activityCategory;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setBaomingCount(int baomingCount) {
        this.baomingCount = baomingCount;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTagImageUrl(String tagImageUrl) {
        this.tagImageUrl = tagImageUrl;
    }

    public void setUseCheckType(String useCheckType) {
        this.useCheckType = useCheckType;
    }

    public void setUseCount(long useCount) {
        this.useCount = useCount;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }
}
