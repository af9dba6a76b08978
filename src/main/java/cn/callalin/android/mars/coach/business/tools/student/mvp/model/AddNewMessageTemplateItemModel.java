/*
 * Message template item whose getType always returns LabelType.ADD_NEW.
 */
package cn.callalin.android.mars.coach.business.tools.student.mvp.model;

public class AddNewMessageTemplateItemModel extends MessageTemplateItemModel {

    @Override
    public LabelType getType() {
        return LabelType.ADD_NEW;
    }
}
