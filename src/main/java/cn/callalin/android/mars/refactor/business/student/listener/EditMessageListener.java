/*
 * Callback contract for a message-template editing view: it reports template selection toggles,
 * content edits, a chosen template id, keyword changes and cancellation.
 */
package cn.callalin.android.mars.refactor.business.student.listener;

import cn.callalin.android.mars.refactor.business.student.mvp.model.MessageTemplateItemModel;

public interface EditMessageListener {
    void onTemplateSelectChanged(MessageTemplateItemModel item, boolean select);

    void onEditCancelled();

    void onTemplateContentChanged(MessageTemplateItemModel itemModel, String text);

    void onTemplateIdSelected(long id);

    void onKeywordChanged(String keyword);
}
