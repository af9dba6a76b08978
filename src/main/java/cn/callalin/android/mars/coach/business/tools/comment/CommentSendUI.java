/*
 * Callbacks that a comment sender reports to once a stored post, named by its database id, has
 * been sent or has failed.
 */
package cn.callalin.android.mars.coach.business.tools.comment;

import cn.callalin.android.mars.coach.business.tools.comment.model.CommentItemSendData;
import cn.callalin.android.mars.uicore.uiinterface.BaseUI;

public interface CommentSendUI extends BaseUI {
    void onSendSuccess(long dbId, CommentItemSendData result);

    void onSendFail(long dbId, Exception e);
}
