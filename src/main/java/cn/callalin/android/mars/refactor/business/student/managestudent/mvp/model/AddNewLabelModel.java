/*
 * Label item for the add-new entry; it only overrides getType to return LabelType.ADD_NEW.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model;

/**
 * 侧导航标签列表新增标签item
 * 
 */
public class AddNewLabelModel extends StudentLabelItemModel {

    @Override
    public LabelType getType() {
        return LabelType.ADD_NEW;
    }
}
