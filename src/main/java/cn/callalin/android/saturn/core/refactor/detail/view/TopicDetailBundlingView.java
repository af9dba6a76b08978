package cn.callalin.android.saturn.core.refactor.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.presenter.PresenterView;

/**
 * A bundled link's row under a topic: a divider over its picture and title.
 */
public class TopicDetailBundlingView extends LinearLayout implements PresenterView {
    public final View divider;
    public final ImageView imageView;
    public final TextView titleTv;

    public TopicDetailBundlingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout row = new LinearLayout(context);
        row.setPadding(padding, padding, padding, padding);
        imageView = new ImageView(context);
        row.addView(imageView, new LayoutParams(padding * 4, padding * 3));
        titleTv = new TextView(context);
        titleTv.setPadding(padding, 0, 0, 0);
        row.addView(titleTv);
        addView(row);
    }

    @Override
    public View getView() {
        return this;
    }
}
