/*
 * Callbacks for inviting a student: show the student found, then report whether the invite
 * succeeded or failed.
 */
package cn.callalin.android.mars.uiinterface;

import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

public interface StudentInviteUI extends BaseUI {
    void showInvitedStudent(StudentItem studentItem);
    void onInviteSuccess();
    void onInviteFailed();
}
