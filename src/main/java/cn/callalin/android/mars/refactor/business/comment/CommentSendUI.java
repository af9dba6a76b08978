/*
 * Callbacks for the result of a comment send, keyed by stored post id, implemented by the sending
 * service.
 */
package cn.callalin.android.mars.refactor.business.comment;

import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;
import cn.callalin.android.mars.refactor.business.comment.model.CommentItemSendData;

public interface CommentSendUI extends BaseUI {
    void onSendSuccess(long id,CommentItemSendData item);
    void onSendFailed(long id,Exception e);
}
