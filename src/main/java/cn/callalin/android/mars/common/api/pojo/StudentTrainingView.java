package cn.callalin.android.mars.common.api.pojo;

/**
 * The training a student is in now: its record, item and time so far.
 */
public class StudentTrainingView {
    private long recordId;
    private int trainItemCode;
    private int trainTimes;
    private String costTime;
    private String name;
    private String avatar;

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public int getTrainItemCode() {
        return trainItemCode;
    }

    public void setTrainItemCode(int trainItemCode) {
        this.trainItemCode = trainItemCode;
    }

    public int getTrainTimes() {
        return trainTimes;
    }

    public void setTrainTimes(int trainTimes) {
        this.trainTimes = trainTimes;
    }

    public String getCostTime() {
        return costTime;
    }

    public void setCostTime(String costTime) {
        this.costTime = costTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
