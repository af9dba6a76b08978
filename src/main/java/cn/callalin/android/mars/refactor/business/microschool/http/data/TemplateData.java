/*
 * Carries an activity's id, type, time range, original price and two text fields as public fields
 * with matching accessors, built from an ActivityModel through the static from factory. Value
 * comparison is defined by equals and hashCode over five of the seven fields, so two instances
 * count as the same template even when their id or activityType differ.
 */
package cn.callalin.android.mars.refactor.business.microschool.http.data;

import cn.callalin.android.mars.refactor.business.microschool.mvp.model.ActivityModel;

import java.io.Serializable;

public class TemplateData implements Serializable {
    public long id;
    public int activityType;
    public long startTime;
    public long endTime;
    public int originPrice;
    public String activityPrivilege;
    public String activityRemark;

    /**
     * Copies each of the seven values straight from the model's getters; a null model throws
     * NullPointerException on the first call.
     */
    public static TemplateData from(ActivityModel activityModel) {
        TemplateData data = new TemplateData();
        data.id = activityModel.getActivityId();
        data.activityType = activityModel.getActivityType();
        data.startTime = activityModel.getStartTime();
        data.endTime = activityModel.getEndTime();
        data.originPrice = activityModel.getOriginPrice();
        data.activityPrivilege = activityModel.getActivityPrivilege();
        data.activityRemark = activityModel.getActivityRemark();
        return data;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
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

    public int getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(int originPrice) {
        this.originPrice = originPrice;
    }

    public String getActivityPrivilege() {
        return activityPrivilege;
    }

    public void setActivityPrivilege(String activityPrivilege) {
        this.activityPrivilege = activityPrivilege;
    }

    public String getActivityRemark() {
        return activityRemark;
    }

    public void setActivityRemark(String activityRemark) {
        this.activityRemark = activityRemark;
    }

    /**
     * Compares only startTime, endTime, originPrice, activityPrivilege and activityRemark, and id
     * and activityType are not checked. The two strings may both be null and still count as equal,
     * and the exact-class test means a subclass instance never equals a TemplateData.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        TemplateData that = (TemplateData) object;

        if (startTime != that.startTime) return false;
        if (endTime != that.endTime) return false;
        if (originPrice != that.originPrice) return false;
        if (activityPrivilege != null ? !activityPrivilege.equals(that.activityPrivilege) : that.activityPrivilege != null)
            return false;
        return !(activityRemark != null ? !activityRemark.equals(that.activityRemark) : that.activityRemark != null);
    }

    /**
     * Mixes the same five fields as equals through a multiply-by-31 chain, so equal objects get
     * equal hashes. Each long is folded by XOR of its high and low halves, so a startTime of
     * 4294967297 (high word 1, low word 1) contributes 0.
     */
    @Override
    public int hashCode() {
        int result = (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        result = 31 * result + originPrice;
        result = 31 * result + (activityPrivilege != null ? activityPrivilege.hashCode() : 0);
        result = 31 * result + (activityRemark != null ? activityRemark.hashCode() : 0);
        return result;
    }
}
