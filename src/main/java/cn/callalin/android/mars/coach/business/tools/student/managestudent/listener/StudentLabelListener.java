/*
 * Callbacks for a student label list: a label's checked state changing, a tap on a label, and a
 * tap on the entry for managing labels.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.listener;

import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.StudentLabelItemModel;

public interface StudentLabelListener {
    void onLabelChecked(StudentLabelItemModel studentLabelItemModel, boolean isChecked);

    void onLabelClick(StudentLabelItemModel studentLabelItemModel);

    void onManageLabelsClick();
}
