/*
 * Binds one reply row. After the base holder binds the shared comment content, it picks a
 * background by comment level and then shows or hides the "replied to" hint. When the comment has
 * a replied author, that name is made clickable through ReplyUserClickListener; otherwise the hint
 * is hidden and its listener is cleared.
 */
package comment.view;

import android.view.View;

import cn.callalin.android.saturn.SaturnR;
import cn.callalin.android.saturn.core.refactor.comment.view.CommentCommonView;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommonCommentViewModel;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;

public class CommentReplyViewHolder extends BaseCommentViewHolder<CommentCommonView, TopicDetailCommonCommentViewModel> {

    public CommentReplyViewHolder(CommentCommonView view) {
        super(view);
    }

    @Override
    public void bind(TopicDetailCommonCommentViewModel model) {
        super.bind(model);
        // Level 0 gets the selector on the whole item view; any other level colours only the
        // comment root view.
        if (model.getCommentListJsonData().getCommentLevel() == 0) {
            view.setBackgroundResource(SaturnR.drawable.saturn__selector_list_item_white_gray);
        } else {
            view.getCommentRootView().setBackgroundResource(SaturnR.color.saturn__comment_detail_bg);
        }

        bindRepliedUser(model);
    }

    private void bindRepliedUser(TopicDetailCommonCommentViewModel model) {
        UserSimpleJsonData repliedAuthor = model.getCommentListJsonData().getRepliedAuthor();
        if (repliedAuthor != null) {
            view.getReplyHintLayout().setVisibility(View.VISIBLE);

            view.getRepliedUserName().setText(repliedAuthor.getName());
            view.getRepliedUserName().setOnClickListener(new ReplyUserClickListener(this, repliedAuthor, model));
        } else {
            // Clearing the listener matters when this holder is bound again for another comment:
            // without it, a row with no replied author would still open the earlier row's user.
            view.getReplyHintLayout().setVisibility(View.GONE);
            view.getRepliedUserName().setOnClickListener(null);
        }
    }
}
