/*
 * Builds a serializable snapshot of an activity's settings from an ActivityModel through from(),
 * then compares snapshots by value. The public fields and the getters and setters reach the same
 * state. equals and hashCode look at only five fields: start time, end time, original price,
 * privilege text and remark. So two snapshots that differ only in id, activityType or autoRenew
 * count as equal and hash alike.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.http.data;

import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.ActivityModel;

import java.io.Serializable;

public class TemplateData implements Serializable {

    public long id;
    public int activityType;
    public long startTime;
    public long endTime;
    public int originPrice;
    public String activityPrivilege;
    public String activityRemark;
    public boolean autoRenew;

    /**
     * Copies field by field; hasActivity and activityTypeName are left out. autoRenew goes through
     * isAutoRenew(), so a source whose flag was never set yields true here rather than false.
     */
    public static TemplateData from(ActivityModel activityModel) {
        TemplateData templateData = new TemplateData();
        templateData.setId(activityModel.getActivityId());
        templateData.setActivityType(activityModel.getActivityType());
        templateData.setStartTime(activityModel.getStartTime());
        templateData.setEndTime(activityModel.getEndTime());
        templateData.setOriginPrice(activityModel.getOriginPrice());
        templateData.setActivityPrivilege(activityModel.getActivityPrivilege());
        templateData.setActivityRemark(activityModel.getActivityRemark());
        templateData.setAutoRenew(activityModel.isAutoRenew());
        return templateData;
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

    public boolean isAutoRenew() {
        return autoRenew;
    }

    public void setAutoRenew(boolean autoRenew) {
        this.autoRenew = autoRenew;
    }

    /**
     * getClass() is used rather than instanceof, so a subclass instance never equals a plain
     * TemplateData. Null strings match only null, so a null remark and an empty remark are not
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TemplateData that = (TemplateData) o;

        return startTime == that.startTime
                && endTime == that.endTime
                && originPrice == that.originPrice
                && (activityPrivilege != null ? activityPrivilege.equals(that.activityPrivilege) : that.activityPrivilege == null)
                && (activityRemark != null ? activityRemark.equals(that.activityRemark) : that.activityRemark == null);

    }

    /**
     * Folds each long into an int by XOR-ing its high and low halves: startTime 1 gives 1 ^ 0 = 1.
     * The 31-multiplier chain covers the same five fields as equals, which keeps equal objects
     * hashing alike.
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
