package cn.callalin.android.mars.coach.business.tools.student.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One student's real exam score in the score list: the day it came in, the subject and score,
 * and whether it passed (scoreStatus 1). The list shows the date on the first row of each day.
 */
public class StudentResultItemModel implements BaseModel {
    private long scoreId;
    private String createDate;
    private String avatar;
    private String name;
    private String subjectName;
    private int score;
    private int scoreStatus;
    private boolean showDate = true;
    private boolean shareEnable;

    public long getScoreId() {
        return scoreId;
    }

    public void setScoreId(long scoreId) {
        this.scoreId = scoreId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScoreStatus() {
        return scoreStatus;
    }

    public void setScoreStatus(int scoreStatus) {
        this.scoreStatus = scoreStatus;
    }

    public boolean isShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public boolean isShareEnable() {
        return shareEnable;
    }

    public void setShareEnable(boolean shareEnable) {
        this.shareEnable = shareEnable;
    }
}
