/*
 * Describes one activity with its id, type, time window, price and texts, plus a flag saying
 * whether any activity exists at all. Fields are public with plain accessors, and only isAutoRenew
 * adds logic by reading a nullable Boolean as true when unset. TemplateData.from reads this model,
 * taking its id as the template id and its isAutoRenew result as the template's autoRenew.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class ActivityModel implements BaseModel {

    /**
     * 活动id
     */
    public long activityId;

    /**
     * Raw integer code, copied unchanged into TemplateData by from().
     */
    public int activityType;

    /**
     * 活动类型名称
     */
    public String activityTypeName;

    public long startTime;

    public long endTime;

    /**
     * 原价
     */
    public int originPrice;

    /**
     * 优惠/促销
     */
    public String activityPrivilege;

    /**
     * 备注
     */
    public String activityRemark;

    /**
     * 是否有活动信息
     */
    public boolean hasActivity;

    /**
     * 为空时视为自动续费
     */
    public Boolean autoRenew;

    /**
     * This id becomes TemplateData's id field when a template is built from this model.
     */
    public long getActivityId() {
        return activityId;
    }

    public String getActivityPrivilege() {
        return activityPrivilege;
    }

    public String getActivityRemark() {
        return activityRemark;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getActivityTypeName() {
        return activityTypeName;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Returns true when the field is null and otherwise unboxes it; without the null check,
     * unboxing null would throw NullPointerException. For example null gives true, TRUE gives true
     * and FALSE gives false.
     */
    public boolean isAutoRenew() {
        if (autoRenew == null) {
            return true;
        }
        return autoRenew;
    }

    public boolean isHasActivity() {
        return hasActivity;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityPrivilege(String activityPrivilege) {
        this.activityPrivilege = activityPrivilege;
    }

    public void setActivityRemark(String activityRemark) {
        this.activityRemark = activityRemark;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setActivityTypeName(String activityTypeName) {
        this.activityTypeName = activityTypeName;
    }

    /**
     * Accepts null, which brings isAutoRenew back to its default true result.
     */
    public void setAutoRenew(Boolean autoRenew) {
        this.autoRenew = autoRenew;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Kept apart from the other fields, so a model may carry leftover values while this flag is
     * false.
     */
    public void setHasActivity(boolean hasActivity) {
        this.hasActivity = hasActivity;
    }

    public void setOriginPrice(int originPrice) {
        this.originPrice = originPrice;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
