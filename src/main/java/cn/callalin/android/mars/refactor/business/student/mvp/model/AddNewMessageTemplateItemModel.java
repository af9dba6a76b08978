/*
 * Message template item whose getType always reports LabelType.ADD_NEW.
 */
package cn.callalin.android.mars.refactor.business.student.mvp.model;

public class AddNewMessageTemplateItemModel extends MessageTemplateItemModel {
    @Override
    public LabelType getType() {
        return LabelType.ADD_NEW;
    }
}
