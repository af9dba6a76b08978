/*
 * View contract for a comment detail screen: CommentManagerImpl calls showComment on success and
 * showCommentError on failure, but only while isFinishing is false.
 */
package cn.callalin.android.mars.refactor.business.comment;

import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;
import cn.callalin.android.mars.refactor.business.comment.model.CommentItemData;

public interface CommentDetailUI extends BaseUI {
    void showComment(CommentItemData commentItemData);

    void showCommentError();
}
