/*
 * Holds one training record with the coach's details, the time it took, its scores and an optional
 * voice comment, all through plain getters and setters.
 */
package cn.callalin.android.mars.api.pojo;

public class TrainRecordItem {
    private String coachAvatar;//教练头像
    private String coachName;
    private long costTime; //训练时长（秒）
    /**
     * Display text kept next to costTime; nothing here derives one from the other, so both must be
     * set.
     */
    private String costTimeLiteral;//实训时长文案
    /**
     * Kept as a String beside the int overallScore; the class does no parsing of it.
     */
    private String detailScore;
    /**
     * A raw long; no unit or conversion is applied in this class.
     */
    private long endTime;
    private int overallScore;
    private String trainDate;
    private int trainItemCode;
    private String voiceComment;
    private int voiceDuration;//语音时长
    /**
     * Starts false, and only setIsPlay changes it.
     */
    private boolean isPlay;//语音是否播放过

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
