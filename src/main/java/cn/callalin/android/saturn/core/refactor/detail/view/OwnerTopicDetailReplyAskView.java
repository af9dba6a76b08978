package cn.callalin.android.saturn.core.refactor.detail.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.presenter.PresenterView;

/**
 * The reply bar at the foot of a topic's page: a hint over the reply box and its send button; a
 * question's page also shows its answer entry (askView), which moves to the box.
 */
public class OwnerTopicDetailReplyAskView extends LinearLayout implements PresenterView {
    public final TextView replyHintView;
    public final TextView askView;
    public final EditText input;
    public final TextView sendButton;

    public OwnerTopicDetailReplyAskView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        replyHintView = new TextView(context);
        replyHintView.setText("写回复");
        askView = new TextView(context);
        askView.setText("我来回答");
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        input.setHint("回复");
        bar.addView(input, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sendButton = new TextView(context);
        sendButton.setText("发送");
        sendButton.setPadding(padding, padding, padding, padding);
        bar.addView(sendButton);
        addView(replyHintView);
        addView(askView);
        addView(bar);
    }

    @Override
    public View getView() {
        return this;
    }
}
