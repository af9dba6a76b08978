package cn.callalin.android.saturn.core.refactor.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import reply.ReplyView;

/**
 * The guide reply bar of a topic's page: a box to tap for replying, and a red envelope beside it.
 */
public class TopicDetailReplyCommonGuideView extends LinearLayout implements ReplyView {
    public final TextView input;
    public final View redEnvelope;

    public TopicDetailReplyCommonGuideView(Context context) {
        super(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        input = new TextView(context);
        input.setHint("我来回复");
        input.setPadding(padding, padding, padding, padding);
        addView(input, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        redEnvelope = new View(context);
        redEnvelope.setBackgroundColor(Color.RED);
        addView(redEnvelope, new LayoutParams(padding * 3, padding * 3));
    }

    public static TopicDetailReplyCommonGuideView newInstance(Context context) {
        return new TopicDetailReplyCommonGuideView(context);
    }

    @Override
    public TextView getInput() {
        return input;
    }

    @Override
    public View getRedEnvelope() {
        return redEnvelope;
    }

    @Override
    public View getView() {
        return this;
    }
}
