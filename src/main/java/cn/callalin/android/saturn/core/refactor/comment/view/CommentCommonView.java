package cn.callalin.android.saturn.core.refactor.comment.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.presenter.PresenterView;
import cn.callalin.android.saturn.core.topiclist.mvp.view.TopicMediaImageVideoView;
import cn.callalin.android.saturn.core.view.NewZanView;

/**
 * One reply row of a topic: its author, the "reply to" line with the replied user's name, its
 * text, its images, the reply it quotes and its like button.
 */
public class CommentCommonView extends LinearLayout implements PresenterView {
    private final LinearLayout commentRootView;
    private final TextView userName;
    private final LinearLayout replyHintLayout;
    private final TextView repliedUserName;
    private final TextView content;
    private final TopicMediaImageVideoView imageView;
    private final CommentQuoteView quoteView;
    private final NewZanView zanView;

    public CommentCommonView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        commentRootView = new LinearLayout(context);
        commentRootView.setOrientation(VERTICAL);
        addView(commentRootView);
        userName = new TextView(context);
        commentRootView.addView(userName);
        replyHintLayout = new LinearLayout(context);
        TextView replyHint = new TextView(context);
        replyHint.setText("回复 ");
        replyHintLayout.addView(replyHint);
        repliedUserName = new TextView(context);
        replyHintLayout.addView(repliedUserName);
        commentRootView.addView(replyHintLayout);
        content = new TextView(context);
        commentRootView.addView(content);
        imageView = new TopicMediaImageVideoView(context);
        commentRootView.addView(imageView);
        quoteView = new CommentQuoteView(context);
        commentRootView.addView(quoteView);
        zanView = new NewZanView(context);
        commentRootView.addView(zanView);
    }

    public LinearLayout getCommentRootView() {
        return commentRootView;
    }

    public TextView getUserName() {
        return userName;
    }

    public LinearLayout getReplyHintLayout() {
        return replyHintLayout;
    }

    public TextView getRepliedUserName() {
        return repliedUserName;
    }

    public TextView getContent() {
        return content;
    }

    public TopicMediaImageVideoView getImageView() {
        return imageView;
    }

    public CommentQuoteView getQuoteView() {
        return quoteView;
    }

    public NewZanView getZanView() {
        return zanView;
    }

    @Override
    public View getView() {
        return this;
    }
}
