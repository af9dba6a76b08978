/*
 * Callback contract for a message-editing screen: choosing a template, changing free-text content,
 * cancelling the edit, and editing or selecting individual template items.
 */
package cn.callalin.android.mars.coach.business.tools.student.listener;

import cn.callalin.android.mars.coach.business.tools.student.mvp.model.MessageTemplateItemModel;

public interface EditMessageListener {

    void onTemplateIdSelected(long itemId);

    void onContentChanged(String content);

    void onEditCancelled();

    void onItemContentEdited(MessageTemplateItemModel model, String content);

    void onItemSelectedChanged(MessageTemplateItemModel model, boolean isSelected);

}
