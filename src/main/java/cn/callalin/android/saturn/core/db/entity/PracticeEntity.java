package cn.callalin.android.saturn.core.db.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * One question the user practised, kept until it is uploaded: which, for how long (milliseconds),
 * in which subject (kemu) style, and when (epoch milliseconds).
 */
public class PracticeEntity extends IdEntity {
    private int questionId;
    private long duration;
    private String kemuStyle;
    private long recordTime;

    public PracticeEntity() {
    }

    public PracticeEntity(int questionId, long duration, String kemuStyle, long recordTime) {
        this.questionId = questionId;
        this.duration = duration;
        this.kemuStyle = kemuStyle;
        this.recordTime = recordTime;
    }

    public int getQuestionId() {
        return questionId;
    }

    public long getDuration() {
        return duration;
    }

    public String getKemuStyle() {
        return kemuStyle;
    }

    public long getRecordTime() {
        return recordTime;
    }
}
