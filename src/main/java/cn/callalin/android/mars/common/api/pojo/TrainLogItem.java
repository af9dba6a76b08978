/*
 * Plain data holder for one trainee entry in a training log list: avatar, id, new-record and
 * in-training flags, nickname, training count, last training time and a group number. Each field
 * has a getter and setter and there is no other logic.
 */
package cn.callalin.android.mars.common.api.pojo;

import java.util.Date;

/**
 * 学员训练成员
 */
public class TrainLogItem {
    private String avatar; // 头像
    private int    id;
    private boolean    isNew; // 是否有新的训练记录
    private boolean    isTraining; // 是否正在训练
    private String name; // 昵称
    private int    trainTimes; // 训练次数
    /**
     * Stays null until setLastTrainTime is called. Every other field also starts at its Java
     * default of null, 0 or false.
     */
    private Date lastTrainTime; // 最近一次训练时间
    /**
     * The class sets no range or meaning for this value; it is stored and returned as given.
     */
    private int group;

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setIsTraining(boolean isTraining) {
        this.isTraining = isTraining;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTrainTimes(int trainTimes) {
        this.trainTimes = trainTimes;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getId() {
        return id;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isTraining() {
        return isTraining;
    }

    public String getName() {
        return name;
    }

    public int getTrainTimes() {
        return trainTimes;
    }

    public Date getLastTrainTime() {
        return lastTrainTime;
    }

    public void setLastTrainTime(Date lastTrainTime) {
        this.lastTrainTime = lastTrainTime;
    }
}
