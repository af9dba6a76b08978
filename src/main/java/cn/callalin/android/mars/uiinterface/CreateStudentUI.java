/*
 * Callbacks telling a create-student screen that creation succeeded and which numeric id was
 * assigned.
 */
package cn.callalin.android.mars.uiinterface;

import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

public interface CreateStudentUI extends BaseUI {
    void onCreateSuccess();
    void showCreatedStudentId(int studentId);
}
