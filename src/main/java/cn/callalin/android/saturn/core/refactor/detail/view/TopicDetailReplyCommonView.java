package cn.callalin.android.saturn.core.refactor.detail.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.presenter.PresenterView;
import cn.callalin.android.saturn.core.view.ZanView;

/**
 * The common reply bar of a topic's page: a box to tap for replying, and the topic's like.
 */
public class TopicDetailReplyCommonView extends LinearLayout implements PresenterView {
    public final TextView replyBar;
    public final ZanView zanView;

    public TopicDetailReplyCommonView(Context context) {
        super(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        replyBar = new TextView(context);
        replyBar.setHint("我来回复");
        replyBar.setPadding(padding, padding, padding, padding);
        addView(replyBar, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        zanView = new ZanView(context);
        zanView.setPadding(padding, padding, padding, padding);
        addView(zanView);
    }

    public static TopicDetailReplyCommonView newInstance(Context context) {
        return new TopicDetailReplyCommonView(context);
    }

    @Override
    public View getView() {
        return this;
    }
}
