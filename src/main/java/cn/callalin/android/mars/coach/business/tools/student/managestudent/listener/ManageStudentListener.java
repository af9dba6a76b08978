/*
 * Callback through which a listener receives the StudentItem a user selected from a student list.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.listener;

import cn.callalin.android.mars.common.api.pojo.StudentItem;

public interface ManageStudentListener {
    void onStudentSelected(StudentItem studentItem);
}
