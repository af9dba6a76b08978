/*
 * Plain data holder for one trainee's training summary: avatar, item code, name, pass rate, score,
 * user id and training count. It has only setters and getters, with no validation or derived
 * values.
 */
package cn.callalin.android.mars.common.api.pojo;

/**
 * 训练综述
 */
public class TrainRecordSummary {
    private String avatar;
    private int    itemCode;
    private String name;
    /**
     * An int with no range check, so whatever scale the filler uses is passed through unchanged.
     */
    private int    passRate;
    private int    score;
    private String studentUserId;
    private int    trainTimes;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setItemCode(int itemCode) {
        this.itemCode = itemCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassRate(int passRate) {
        this.passRate = passRate;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStudentUserId(String studentUserId) {
        this.studentUserId = studentUserId;
    }

    public void setTrainTimes(int trainTimes) {
        this.trainTimes = trainTimes;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getItemCode() {
        return itemCode;
    }

    public String getName() {
        return name;
    }

    public int getPassRate() {
        return passRate;
    }

    public int getScore() {
        return score;
    }

    public String getStudentUserId() {
        return studentUserId;
    }

    public int getTrainTimes() {
        return trainTimes;
    }
}
