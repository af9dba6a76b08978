/*
 * Holds one activity's data for the MVP layer. Its only logic is in isAutoRenew, which turns an
 * unset flag into true.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 活动信息
 */
public class ActivityModel implements BaseModel {
    /**
     * Copied into TemplateData.id by TemplateData.from.
     */
    private long activityId;

    private int activityType;

    /**
     * Defaults to false, so data that never sets it reads as no activity.
     */
    private boolean hasActivity;

    private String activityRemark;//活动说明 留言

    private String activityTypeName;

    /**
     * Stored as raw longs with no check that startTime comes before endTime.
     */
    private long startTime;

    private long endTime;

    private String activityPrivilege;//权益描述

    /**
     * A whole int with no unit conversion here; TemplateData copies it unchanged.
     */
    private int originPrice;

    /**
     * Boxed so that an unset value can be told apart from an explicit false.
     */
    private Boolean autoRenew;

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public boolean isHasActivity() {
        return hasActivity;
    }

    public void setHasActivity(boolean hasActivity) {
        this.hasActivity = hasActivity;
    }

    public String getActivityRemark() {
        return activityRemark;
    }

    public void setActivityRemark(String activityRemark) {
        this.activityRemark = activityRemark;
    }

    public String getActivityTypeName() {
        return activityTypeName;
    }

    public void setActivityTypeName(String activityTypeName) {
        this.activityTypeName = activityTypeName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getActivityPrivilege() {
        return activityPrivilege;
    }

    public void setActivityPrivilege(String activityPrivilege) {
        this.activityPrivilege = activityPrivilege;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(int originPrice) {
        this.originPrice = originPrice;
    }

    /**
     * Returns true when the flag was never set, for example null maps to true while Boolean.FALSE
     * maps to false. The setter still accepts null, so a value can be reset to this default.
     */
    public boolean isAutoRenew() {
        return autoRenew == null ? true : autoRenew;
    }

    public void setAutoRenew(Boolean autoRenew) {
        this.autoRenew = autoRenew;
    }
}
