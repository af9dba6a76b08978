package cn.callalin.android.saturn.core.activity.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The community's title bar of a writing page: a text button on each side of the title.
 */
public class SaturnCommonTitleView extends LinearLayout {
    public final TextView leftButton;
    public final TextView titleView;
    public final TextView rightButton;

    public SaturnCommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        leftButton = new TextView(context);
        leftButton.setPadding(padding, 0, padding, 0);
        addView(leftButton);
        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTextColor(0xFF333333);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightButton = new TextView(context);
        rightButton.setPadding(padding, 0, padding, 0);
        addView(rightButton);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setRightPanelVisible(boolean visible) {
        rightButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setRightButton(String text, int color, OnClickListener listener) {
        rightButton.setText(text);
        rightButton.setTextColor(color);
        rightButton.setOnClickListener(listener);
    }

    public void setLeftButton(String text, int color, OnClickListener listener) {
        leftButton.setText(text);
        leftButton.setTextColor(color);
        leftButton.setOnClickListener(listener);
    }
}
