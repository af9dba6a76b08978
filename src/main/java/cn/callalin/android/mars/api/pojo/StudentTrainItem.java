/*
 * Holds the progress of one training item for a student as a Serializable bean whose fields are
 * set from outside and read back through plain getters.
 */
package cn.callalin.android.mars.api.pojo;

import java.io.Serializable;
import java.util.Date;

public class StudentTrainItem implements Serializable {
    private int itemCode;//项目编码
    private int score;//得分
    private int trainStatus;//训练状态（未练习：-1，学员学习中：0，学员停止学习：1）
    private int trainTimes;//已训练次数
    /**
     * Already formatted text, so no duration arithmetic can be done on it here.
     */
    private String useTimeText;//累计训练时长
    private Date currentTrainEndTime;//当前动态的训练结束时间
    private Date currentTrainStartTime;//当前动态的训练开始时间
    private Date lastTrainTime;//上一次训练开始时间
    /**
     * Set to the moment of construction. Java deserialization does not rerun this initializer for
     * a Serializable class, so a deserialized item keeps the stored value instead.
     */
    private Date currentTime = new Date();//当前动当前的开始训练时间

    public int getItemCode() {
        return itemCode;
    }

    public void setItemCode(int itemCode) {
        this.itemCode = itemCode;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTrainStatus() {
        return trainStatus;
    }

    public void setTrainStatus(int trainStatus) {
        this.trainStatus = trainStatus;
    }

    public int getTrainTimes() {
        return trainTimes;
    }

    public void setTrainTimes(int trainTimes) {
        this.trainTimes = trainTimes;
    }

    public String getUseTimeText() {
        return useTimeText;
    }

    public void setUseTimeText(String useTimeText) {
        this.useTimeText = useTimeText;
    }

    public Date getCurrentTrainEndTime() {
        return currentTrainEndTime;
    }

    public void setCurrentTrainEndTime(Date currentTrainEndTime) {
        this.currentTrainEndTime = currentTrainEndTime;
    }

    public Date getCurrentTrainStartTime() {
        return currentTrainStartTime;
    }

    public void setCurrentTrainStartTime(Date currentTrainStartTime) {
        this.currentTrainStartTime = currentTrainStartTime;
    }

    public Date getLastTrainTime() {
        return lastTrainTime;
    }

    public void setLastTrainTime(Date lastTrainTime) {
        this.lastTrainTime = lastTrainTime;
    }

    public Date getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(Date currentTime) {
        this.currentTime = currentTime;
    }
}
