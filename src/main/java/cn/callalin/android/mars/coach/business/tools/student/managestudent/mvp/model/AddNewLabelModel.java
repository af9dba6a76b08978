/*
 * Label list entry for creating a new label, told apart from ordinary labels by its ADD_NEW type.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model;

/**
 * 新建标签item
 *
 */
public class AddNewLabelModel extends StudentLabelItemModel {

    @Override
    public LabelType getType() {
        return LabelType.ADD_NEW;
    }
}
