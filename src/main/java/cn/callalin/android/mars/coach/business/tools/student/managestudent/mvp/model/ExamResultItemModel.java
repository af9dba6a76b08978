package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * One subject's exam on the student's detail page: status 0 not booked, 1 booked (bookingInfo,
 * examField), 2 scored (examDate, score, scoreStatus 1 passed).
 */
public class ExamResultItemModel implements BaseModel, Serializable {
    public String subjectName;
    public int status;
    public String bookingInfo;
    public String examField;
    public String examDate;
    public int score;
    public int scoreStatus;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBookingInfo() {
        return bookingInfo;
    }

    public void setBookingInfo(String bookingInfo) {
        this.bookingInfo = bookingInfo;
    }

    public String getExamField() {
        return examField;
    }

    public void setExamField(String examField) {
        this.examField = examField;
    }

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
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
}
