/*
 * Carries one row of a student's recent training record, with plain getters and setters and no
 * logic of its own.
 */
package cn.callalin.android.mars.api.pojo;

import java.util.Date;

/**
 * 学员最近训练排序的
 */
public class TrainLogItem {

    private String avatar;//头像
    /**
     * An int here, while StudentItem keeps its student id as a long.
     */
    private int id;//学员id
    private boolean isNew;//是否新的训练学员
    private boolean isTraining;//是否正在训练
    private String name;//学员名字
    private int trainTimes;//训练次数
    /**
     * Left null until setLastTrainTime is called; unlike StudentTrainItem, no default date is
     * filled in.
     */
    private Date lastTrainTime;//最后一次训练时间
    private int group;//组

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The setter keeps the Is prefix, as in setIsNew and setIsTraining, while the getters are
     * isNew and isTraining.
     */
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

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }
}
