/*
 * Plain data holder for one training record's details: coach name and avatar, cost time as a
 * number and as text, scores, end time, training date, item code, and a voice comment with its
 * duration and a play flag. Every field has a getter and setter, and nothing here keeps related
 * fields consistent with each other.
 */
package cn.callalin.android.mars.common.api.pojo;

/**
 * 训练记录详情对象
 */
public class TrainRecordItem {
    private String coachAvatar; // 教练头像
    private String coachName; // 教练名称
    private long   costTime; // 耗时
    /**
     * Set separately from costTime. Neither setter derives one value from the other, so callers
     * must fill both.
     */
    private String costTimeLiteral; // 耗时文字描述
    /**
     * Stored as a raw string, so any JSON parsing happens outside this class.
     */
    private String detailScore; // 具体评分JSON对象
    private long   endTime; // 结束时间
    private int    overallScore; // 综合评分
    /**
     * A String rather than a Date, while endTime is a long. No conversion between the two happens
     * here.
     */
    private String trainDate; // 训练年月日
    private int    trainItemCode; // 科目代码
    private String voiceComment; // 点评语音URL
    /**
     * The setter is named setIsPlay, while the getter is isPlay.
     */
    private boolean isPlay;
    private int     voiceDuration;

    public String getCoachAvatar() {
        return coachAvatar;
    }

    public void setCoachAvatar(String coachAvatar) {
        this.coachAvatar = coachAvatar;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public void setCostTimeLiteral(String costTimeLiteral) {
        this.costTimeLiteral = costTimeLiteral;
    }

    public void setDetailScore(String detailScore) {
        this.detailScore = detailScore;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOverallScore(int overallScore) {
        this.overallScore = overallScore;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public void setTrainItemCode(int trainItemCode) {
        this.trainItemCode = trainItemCode;
    }

    public void setVoiceComment(String voiceComment) {
        this.voiceComment = voiceComment;
    }

    public String getCoachName() {
        return coachName;
    }

    public long getCostTime() {
        return costTime;
    }

    public String getCostTimeLiteral() {
        return costTimeLiteral;
    }

    public String getDetailScore() {
        return detailScore;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getOverallScore() {
        return overallScore;
    }

    public String getTrainDate() {
        return trainDate;
    }

    public int getTrainItemCode() {
        return trainItemCode;
    }

    public String getVoiceComment() {
        return voiceComment;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }
}
