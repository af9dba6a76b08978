package cn.callalin.android.saturn.core.refactor.comment.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The quoted reply under a reply: "author reply-hint replied-user:", its text and the count of
 * replies in the conversation.
 */
public class CommentQuoteView extends LinearLayout {
    private final TextView userName;
    private final TextView replyHint;
    private final TextView repliedUserName;
    private final TextView content;
    private final TextView countText;

    public CommentQuoteView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout names = new LinearLayout(context);
        userName = new TextView(context);
        names.addView(userName);
        replyHint = new TextView(context);
        replyHint.setText(" 回复 ");
        names.addView(replyHint);
        repliedUserName = new TextView(context);
        names.addView(repliedUserName);
        addView(names);
        content = new TextView(context);
        addView(content);
        countText = new TextView(context);
        addView(countText);
    }

    public TextView getUserName() {
        return userName;
    }

    public TextView getReplyHint() {
        return replyHint;
    }

    public TextView getRepliedUserName() {
        return repliedUserName;
    }

    public TextView getContent() {
        return content;
    }

    public TextView getCountText() {
        return countText;
    }
}
