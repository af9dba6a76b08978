/*
 * Class-hour statistics for one student, holding a separate StudentClassHourModel for subject two
 * and for subject three. Both references are null until set, so callers must check each subject
 * before reading its counts.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 学员课时情况
 */
public class StudentLessonsStatisticsModel implements BaseModel {
    // 科目 二
    public StudentClassHourModel subject2;
    // 科目 三
    public StudentClassHourModel subject3;

    public StudentClassHourModel getSubject2() {
        return subject2;
    }

    public StudentClassHourModel getSubject3() {
        return subject3;
    }

    public void setSubject2(StudentClassHourModel subject2) {
        this.subject2 = subject2;
    }

    public void setSubject3(StudentClassHourModel subject3) {
        this.subject3 = subject3;
    }
}
