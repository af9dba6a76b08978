package cn.callalin.android.saturn.core.topiclist.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.presenter.PresenterView;

/**
 * The ask-for-help card of the hot tab: the asker's avatar and name, the question's title and
 * text, and its "another one" and "answer now" buttons.
 */
public class HotListAskHelpLayoutView extends LinearLayout implements PresenterView {
    private final ImageView avatarView;
    private final TextView name;
    private final TextView title;
    private final TextView content;
    private final TextView changeView;
    private final TextView answerView;

    public HotListAskHelpLayoutView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        avatarView = new ImageView(context);
        int avatarSize = (int) (32 * getResources().getDisplayMetrics().density);
        header.addView(avatarView, new LayoutParams(avatarSize, avatarSize));
        name = new TextView(context);
        header.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        changeView = new TextView(context);
        changeView.setText("换一换");
        header.addView(changeView);
        addView(header);
        title = new TextView(context);
        addView(title);
        content = new TextView(context);
        addView(content);
        answerView = new TextView(context);
        answerView.setText("立即抢答");
        addView(answerView);
    }

    public ImageView getAvatarView() {
        return avatarView;
    }

    public TextView getName() {
        return name;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getContent() {
        return content;
    }

    public View getChangeView() {
        return changeView;
    }

    public View getAnswerView() {
        return answerView;
    }

    @Override
    public View getView() {
        return this;
    }
}
