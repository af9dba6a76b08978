package cn.callalin.android.mars.coach.business.tools.student.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

/**
 * A student who has taken the licence, with the day of the last exam and the score of each
 * subject. The list shows the date on the first row of each day.
 */
public class TakeLicenseResultItemModel implements BaseModel {
    private String examDate;
    private String avatar;
    private String name;
    private List<TakeLicenseResultModel> scoreList;
    private boolean showDate = true;

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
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

    public List<TakeLicenseResultModel> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<TakeLicenseResultModel> scoreList) {
        this.scoreList = scoreList;
    }

    public boolean isShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    /**
     * One subject's score.
     */
    public static class TakeLicenseResultModel implements BaseModel {
        private String subjectName;
        private int score;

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
    }
}
