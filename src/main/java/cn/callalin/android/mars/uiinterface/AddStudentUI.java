/*
 * Screen callbacks for adding students: id lists arrive when loaded and when saved, and onAddStart
 * and onAddEnd bracket an add.
 */
package cn.callalin.android.mars.uiinterface;

import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

import java.util.List;

public interface AddStudentUI extends BaseUI {
    void onStudentIdsReceived(List<Integer> studentIds);
    void onStudentIdsSaved(List<Integer> newStudentIds);
    void onAddStart();
    void onAddEnd();
}
