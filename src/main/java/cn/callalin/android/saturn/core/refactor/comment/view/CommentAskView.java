package cn.callalin.android.saturn.core.refactor.comment.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An answer row of a question topic: a reply row with like and dislike buttons and the button
 * that chooses it as the best answer.
 */
public class CommentAskView extends CommentCommonView {
    private final TextView zanButton;
    private final TextView treadButton;
    private final TextView bestAnswerButton;

    public CommentAskView(Context context) {
        super(context);
        LinearLayout actions = new LinearLayout(context);
        zanButton = new TextView(context);
        actions.addView(zanButton);
        treadButton = new TextView(context);
        actions.addView(treadButton);
        bestAnswerButton = new TextView(context);
        bestAnswerButton.setText("采纳");
        actions.addView(bestAnswerButton);
        getCommentRootView().addView(actions);
    }

    public TextView getZanButton() {
        return zanButton;
    }

    public TextView getTreadButton() {
        return treadButton;
    }

    public TextView getBestAnswerButton() {
        return bestAnswerButton;
    }
}
