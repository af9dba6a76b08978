/*
 * Callbacks fired when a student is selected or deselected in a selection list.
 */
package cn.callalin.android.mars.coach.business.main.timetable;

import cn.callalin.android.mars.common.api.pojo.StudentItem;

/**
 * De：选择学员事件
 */
public interface ReserveSelectStudentListener {
    void onStudentSelected(StudentItem studentItem);

    void onStudentDeselected(StudentItem studentItem);
}
