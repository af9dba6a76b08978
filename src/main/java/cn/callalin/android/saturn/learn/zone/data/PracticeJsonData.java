package cn.callalin.android.saturn.learn.zone.data;

import java.io.Serializable;

/**
 * A practised question as the community API takes it.
 */
public class PracticeJsonData implements Serializable {
    private int questionId;
    private long duration;
    private String kemuStyle;
    private long recordTime;

    public PracticeJsonData(int questionId, long duration, String kemuStyle, long recordTime) {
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
