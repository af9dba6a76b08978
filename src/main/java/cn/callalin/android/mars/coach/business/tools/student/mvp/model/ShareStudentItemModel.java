package cn.callalin.android.mars.coach.business.tools.student.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One student on a shared result picture: avatar and name, and for an exam result the subject
 * and its score.
 */
public class ShareStudentItemModel implements BaseModel {
    private String avatar;
    private String studentName;
    private String subject;
    private int subjectResult;

    public ShareStudentItemModel(String avatar, String studentName) {
        this.avatar = avatar;
        this.studentName = studentName;
    }

    public ShareStudentItemModel(String avatar, String studentName, String subject, int subjectResult) {
        this(avatar, studentName);
        this.subject = subject;
        this.subjectResult = subjectResult;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getSubject() {
        return subject;
    }

    public int getSubjectResult() {
        return subjectResult;
    }
}
