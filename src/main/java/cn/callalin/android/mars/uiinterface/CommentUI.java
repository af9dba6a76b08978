/*
 * Screen callbacks for a paged comment view: a first page with its header, a replaced list,
 * appended pages and a published comment. Header, list, submit and per-comment actions each have
 * their own error hook, alongside loading, retry and empty states.
 */
package cn.callalin.android.mars.uiinterface;

import cn.callalin.android.mars.common.api.pojo.Comment;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;
import cn.callalin.android.mars.refactor.business.comment.mvp.model.CommentHeaderInfo;

public interface CommentUI extends BaseUI {
    void showCommentPage(CommentHeaderInfo headerInfo, PageModuleData<Comment> pageData);
    void showCommentList(PageModuleData<Comment> pageData);
    void showMoreComments(PageModuleData<Comment> pageData);
    void showCommentPublished(Comment updatedComment);
    void onCommentActionError(Long commentId, Exception e);
    void onHeaderError(Exception e);
    void onListError(Exception e);
    void onSubmitError(Exception e);
    void showRetryView();
    void showEmptyView();
    void showLoading();
    void hideLoading();
}
