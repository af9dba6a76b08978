/*
 * Fills the quote block of a comment row: the quoted text, the quoted author, the user that author
 * replied to if any, and a reply-count link. bind hides the block first and shows it only on page
 * 0 when quote data exists. It then attaches QuoteClickListener, QuoteCountClickListener,
 * QuoteAuthorClickListener and, when there is a replied author, QuoteReplyUserClickListener. Those
 * listeners call back through the static jumpToUser and getQuoteView helpers.
 */
package comment.view;

import android.view.View;

import cn.callalin.android.saturn.SaturnR;
import cn.callalin.android.saturn.core.refactor.comment.view.CommentQuoteView;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommonCommentViewModel;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;

import navigation.ChannelHistoryStore;

public class QuotePresenter {
    public CommentQuoteView quoteView;

    public QuotePresenter(CommentQuoteView quoteView) {
        this.quoteView = quoteView;
    }

    public void bind(TopicDetailCommonCommentViewModel model) {
        // Hiding first means a reused view shows no old quote when the model has no quote or is
        // not on page 0.
        quoteView.setVisibility(View.GONE);
        if (model.getPage() == 0 && model.getCommentListJsonData().getQuoteCommentData() != null) {
            quoteView.setVisibility(View.VISIBLE);
            bindQuote(model);
            quoteView.getContent().setText(model.getCommentListJsonData().getQuoteCommentData().getContent());
            quoteView.setOnClickListener(new QuoteClickListener(this, model));
            int replyCount = model.getCommentListJsonData().getReplyCount();
            if (replyCount >= 1) {
                quoteView.getCountText().setVisibility(View.VISIBLE);
                // The count string resource takes replyCount as its format argument.
                quoteView.getCountText().setText(quoteView.getResources().getString(SaturnR.string.saturn__comment_quote_count, replyCount));
                quoteView.getCountText().setOnClickListener(new QuoteCountClickListener(this, model));
            } else {
                quoteView.getCountText().setVisibility(View.GONE);
                quoteView.getCountText().setOnClickListener(null);
            }
        }
    }

    /**
     * Where the colon goes depends on whether there is a replied author: "A:" alone, or "A", then
     * the reply hint, then "B:". The author name always gets a new click listener; the replied
     * name's listener is set or cleared to match.
     */
    private void bindQuote(TopicDetailCommonCommentViewModel model) {
        UserSimpleJsonData replyUser = model.getCommentListJsonData().getQuoteCommentData().getAuthor();
        UserSimpleJsonData repliedUser = model.getCommentListJsonData().getQuoteCommentData().getRepliedAuthor();
        if (repliedUser == null) {
            quoteView.getUserName().setText(replyUser.getName() + ":");
            quoteView.getReplyHint().setVisibility(View.GONE);
            quoteView.getRepliedUserName().setVisibility(View.GONE);
            quoteView.getRepliedUserName().setOnClickListener(null);
        } else {
            quoteView.getUserName().setText(replyUser.getName());
            quoteView.getReplyHint().setVisibility(View.VISIBLE);
            quoteView.getRepliedUserName().setVisibility(View.VISIBLE);
            quoteView.getRepliedUserName().setText(repliedUser.getName() + ":");
            quoteView.getRepliedUserName().setOnClickListener(new QuoteReplyUserClickListener(this, repliedUser, model, replyUser));
        }
        quoteView.getUserName().setOnClickListener(new QuoteAuthorClickListener(this, replyUser, model));
    }

    /**
     * Both user-name listeners reach ChannelHistoryStore.showUserHome through this method via
     * jumpToUser.
     */
    private void jumpToUserHome(String userId) {
        ChannelHistoryStore.showUserHome(userId);
    }

    public static void jumpToUser(QuotePresenter presenter, String userId) {
        presenter.jumpToUserHome(userId);
    }

    public static CommentQuoteView getQuoteView(QuotePresenter presenter) {
        return presenter.quoteView;
    }
}
