/*
 * Declares the callbacks a comment screen's view receives: loading on and off, a first page shown
 * with its header, a page that replaces the list or one appended to it, an empty state, separate
 * errors for listing, paging, sending and deleting one comment, a newly sent comment, and the end
 * of a refresh.
 */
package cn.callalin.android.mars.common.uiinterface;

import cn.callalin.android.mars.coach.business.tools.comment.mvp.model.CommentHeaderInfo;
import cn.callalin.android.mars.common.api.pojo.Comment;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.uicore.uiinterface.BaseUI;

public interface CommentUI extends BaseUI {
    void showLoading();

    void hideLoading();

    void showHeaderAndComments(CommentHeaderInfo header, PageModuleData<Comment> comments);

    void showComments(PageModuleData<Comment> comments);

    void showMoreComments(PageModuleData<Comment> comments);

    void showEmpty();

    void showListError(Exception exception);

    void showMoreError(Exception exception);

    void showCommentSent(Comment comment);

    void showSendError(Exception exception);

    void showCommentDeleteError(Long commentId, Exception exception);

    void showRefreshDone();
}
