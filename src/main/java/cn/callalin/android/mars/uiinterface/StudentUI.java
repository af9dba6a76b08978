/*
 * Callbacks for a student detail screen: basic info, full detail with achievement and progress,
 * the phone number, edit and delete switches, load and delete outcomes, and call start and end
 * notices.
 */
package cn.callalin.android.mars.uiinterface;

import cn.callalin.android.mars.common.api.pojo.StudentAchievement;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

public interface StudentUI extends BaseUI {
    void showStudentInfo(StudentItem studentItem);
    /**
     * Achievement and progress are both StudentAchievement, so only the argument order tells them
     * apart.
     */
    void showStudentDetail(StudentItem studentItem, StudentAchievement achievement, StudentAchievement studentProgress);
    void showAchievements(StudentAchievement studentAchievement, StudentAchievement studentProgress);
    void showStudentPhone(String phone);
    void setEditEnabled(boolean enabled);
    void setDeleteEnabled(boolean enabled);
    void onDataLoadError();
    void onDeleteSuccess();
    void onDeleteFailed();
    void onStartCall();
    void onEndCall();
}
