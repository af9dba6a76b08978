/*
 * Holds a per-student summary for one training item: score, pass rate and number of trainings,
 * plus name, avatar and a String user id, with only getters and setters.
 */
package cn.callalin.android.mars.api.pojo;

public class TrainRecordSummary {
    private String avatar;
    private int itemCode;
    private String name;
    /**
     * An int, so any fractional part of a rate is not kept here.
     */
    private int passRate;
    private int score;
    /**
     * A String, unlike the numeric ids in StudentItem and TrainLogItem.
     */
    private String studentUserId;
    private int trainTimes;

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
