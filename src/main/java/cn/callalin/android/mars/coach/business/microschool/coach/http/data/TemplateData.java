/*
 * Holds the editable terms of an activity template and can be built from an ActivityModel through
 * from(), which copies eight values one to one. equals and hashCode look only at startTime,
 * endTime, originPrice, activityPrivilege and activityRemark. Two instances that differ only in
 * id, activityType or autoRenew therefore compare equal and hash alike, and hash-based collections
 * treat them as one entry.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.http.data;

import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.ActivityModel;

import java.io.Serializable;

public class TemplateData implements Serializable {

    /**
     * Filled from the model's activityId by from().
     */
    public long id;

    public int activityType;

    /**
     * 开始时间
     */
    public long startTime;

    /**
     * 结束时间
     */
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
     * 是否自动续费
     */
    public boolean autoRenew;

    /**
     * 从ActivityModel 转成 TemplateData
     */
    public static TemplateData from(ActivityModel model) {
        // model must be non-null, or the first getter call throws NullPointerException.
        TemplateData templateData = new TemplateData();
        templateData.setId(model.getActivityId());
        templateData.setActivityType(model.getActivityType());
        templateData.setStartTime(model.getStartTime());
        templateData.setEndTime(model.getEndTime());
        templateData.setOriginPrice(model.getOriginPrice());
        templateData.setActivityPrivilege(model.getActivityPrivilege());
        templateData.setActivityRemark(model.getActivityRemark());
        // isAutoRenew turns the model's null Boolean into true, so this primitive field never sees
        // null.
        templateData.setAutoRenew(model.isAutoRenew());
        return templateData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, so an instance of a subclass is never equal to a plain
        // TemplateData.
        if (o == null || TemplateData.class != o.getClass()) {
            return false;
        }

        TemplateData that = (TemplateData) o;

        if (startTime != that.startTime) {
            return false;
        }
        if (endTime != that.endTime) {
            return false;
        }
        if (originPrice != that.originPrice) {
            return false;
        }
        // Null-safe comparison: two nulls count as equal, and one null against a value counts as
        // different.
        if (activityPrivilege != null ? !activityPrivilege.equals(that.activityPrivilege) : that.activityPrivilege != null) {
            return false;
        }
        return activityRemark != null ? activityRemark.equals(that.activityRemark) : that.activityRemark == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit time into an int by XOR-ing its high and low halves, e.g. startTime
        // 2^32 + 5 gives (2^32 + 5) ^ 1, whose low 32 bits are 4.
        int result = (int) (startTime ^ (startTime >>> 32));
        // Combines with the usual 31 multiplier over the same five fields that equals checks,
        // which keeps equal objects on equal hashes.
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        result = 31 * result + originPrice;
        result = 31 * result + (activityPrivilege != null ? activityPrivilege.hashCode() : 0);
        result = 31 * result + (activityRemark != null ? activityRemark.hashCode() : 0);
        return result;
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

    public long getEndTime() {
        return endTime;
    }

    public long getId() {
        return id;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isAutoRenew() {
        return autoRenew;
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

    public void setAutoRenew(boolean autoRenew) {
        this.autoRenew = autoRenew;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOriginPrice(int originPrice) {
        this.originPrice = originPrice;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
