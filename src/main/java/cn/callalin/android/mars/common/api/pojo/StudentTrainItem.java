/*
 * Holds one student's driving-practice status as plain Serializable fields with getters and
 * setters, and has no logic of its own. Only currentTime has a starting value; the other dates
 * stay null and the counters stay 0 until set.
 */
package cn.callalin.android.mars.common.api.pojo;

import java.io.Serializable;
import java.util.Date;

public class StudentTrainItem implements Serializable {
    /**
     * Starts as the moment the object was built, not a time from elsewhere, until setCurrentTime
     * replaces it.
     */
    public Date currentTime = new Date();
    public Date lastTrainTime;                  // 上次练车时间
    public Date currentTrainStartTime;          // 当前练车开始时间
    public Date currentTrainEndTime;            // 当前练车结束时间

    public int itemCode;          // 当前练车项目
    public int trainStatus;       // 当前练车状态
    public int score;             // 评分
    public int trainTimes;        // 练车次数
    /**
     * Kept as ready-made text rather than a number, so it can be shown as is but not used in
     * arithmetic.
     */
    public String useTimeText;    // 耗用学时

    public Date getCurrentTime() {
        return currentTime;
    }

    public Date getCurrentTrainEndTime() {
        return currentTrainEndTime;
    }

    public Date getCurrentTrainStartTime() {
        return currentTrainStartTime;
    }

    public int getItemCode() {
        return itemCode;
    }

    public Date getLastTrainTime() {
        return lastTrainTime;
    }

    public int getScore() {
        return score;
    }

    public int getTrainStatus() {
        return trainStatus;
    }

    public int getTrainTimes() {
        return trainTimes;
    }

    public String getUseTimeText() {
        return useTimeText;
    }

    public void setCurrentTime(Date currentTime) {
        this.currentTime = currentTime;
    }

    public void setCurrentTrainEndTime(Date currentTrainEndTime) {
        this.currentTrainEndTime = currentTrainEndTime;
    }

    public void setCurrentTrainStartTime(Date currentTrainStartTime) {
        this.currentTrainStartTime = currentTrainStartTime;
    }

    public void setItemCode(int itemCode) {
        this.itemCode = itemCode;
    }

    public void setLastTrainTime(Date lastTrainTime) {
        this.lastTrainTime = lastTrainTime;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTrainStatus(int trainStatus) {
        this.trainStatus = trainStatus;
    }

    public void setTrainTimes(int trainTimes) {
        this.trainTimes = trainTimes;
    }

    public void setUseTimeText(String useTimeText) {
        this.useTimeText = useTimeText;
    }
}
