/*
 * Callbacks for a label list: adding a new label, tapping a label and a label's checked state
 * changing. The last two receive the StudentLabelItemModel involved.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.listener;

import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.StudentLabelItemModel;

public interface StudentLabelListener {

    //新增标签点击事件
    void onAddNewLabel();

    //点击标签
    void onLabelClick(StudentLabelItemModel itemModel);

    //标签选中监听
    void onLabelCheckedChanged(StudentLabelItemModel itemModel, boolean isChecked);
}
