package cn.callalin.android.saturn.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The community's empty or error state of a page: an image over a message; a tap on it retries
 * through the listener given.
 */
public class SaturnCommonErrorView extends LinearLayout {
    private final TextView messageView;

    public SaturnCommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void show(String message, int imageResId, View.OnClickListener retryListener) {
        messageView.setText(message);
        messageView.setCompoundDrawablesWithIntrinsicBounds(0, imageResId, 0, 0);
        setOnClickListener(retryListener);
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
