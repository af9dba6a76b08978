package cn.callalin.android.saturn.core.refactor.detail.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.presenter.PresenterView;
import cn.callalin.android.saturn.R;

/**
 * The head of a topic's replies: a divider over the title.
 */
public class TopicDetailCommentHeaderView extends LinearLayout implements PresenterView {
    private final View divider;
    private final TextView titleView;

    public TopicDetailCommentHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        float density = context.getResources().getDisplayMetrics().density;
        divider = new View(context);
        divider.setBackgroundColor(context.getResources().getColor(R.color.saturn__focused_bg));
        addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (8 * density)));
        titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        int padding = (int) (12 * density);
        titleView.setPadding(padding, padding, padding, 0);
        addView(titleView);
    }

    public void setText(CharSequence text) {
        titleView.setText(text);
    }

    public View getDivider() {
        return divider;
    }

    @Override
    public View getView() {
        return this;
    }
}
