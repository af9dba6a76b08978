/*
 * Single callback that receives the StudentItem whose option was clicked.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.listener;

import cn.callalin.android.mars.api.pojo.StudentItem;

public interface ManageStudentListener {

    //选择学员
    void onStudentOptionClick(StudentItem studentItem);

}
