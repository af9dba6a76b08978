package cn.callalin.android.saturn.core.topiclist.mvp.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.presenter.PresenterView;
import cn.callalin.android.saturn.core.topiclist.widget.MultiLineTagsView;

/**
 * A topic-list row: the topic's title, summary, tags and reply count.
 */
public class TopicListCommonView extends LinearLayout implements PresenterView {
    public final TextView titleView;
    public final TextView summaryView;
    public final TextView countView;
    private final MultiLineTagsView tags;

    public TopicListCommonView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (15 * getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(0xFFFFFFFF);
        titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(0xFF333333);
        summaryView = new TextView(context);
        summaryView.setTextColor(0xFF666666);
        tags = new MultiLineTagsView(context, null);
        countView = new TextView(context);
        countView.setTextColor(0xFF999999);
        countView.setTextSize(12);
        addView(titleView);
        addView(summaryView);
        addView(tags);
        addView(countView);
    }

    public MultiLineTagsView getTags() {
        return tags;
    }

    @Override
    public View getView() {
        return this;
    }
}
