package cn.callalin.android.saturn.core.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stands over a list while it has nothing to show: a spinner while the first page loads, else a
 * tip (why the list is empty, or that loading failed) that the user may tap to retry.
 */
public class LoadingTipsView extends LinearLayout {

    public final ProgressBar progressBar;
    public final TextView tipsView;
    public boolean centerLoadingVisible = true;

    public LoadingTipsView(Context context) {
        this(context, null);
    }

    public LoadingTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        tipsView = new TextView(context);
        tipsView.setTextColor(Color.GRAY);
        tipsView.setGravity(Gravity.CENTER);
        addView(progressBar);
        addView(tipsView);
        showLoading();
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(centerLoadingVisible ? VISIBLE : GONE);
        tipsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tipsView.setText(null);
    }

    public void showTips(String tips) {
        showTips(tips, 0);
    }

    /** Shows the tip with the icon above it (0 for none). */
    public void showTips(String tips, int iconRes) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        tipsView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        tipsView.setText(tips);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setCenterLoadingVisible(boolean visible) {
        centerLoadingVisible = visible;
        if (!visible) {
            progressBar.setVisibility(GONE);
        }
    }

    public void setOnClickRetryListener(View.OnClickListener listener) {
        setOnClickListener(listener);
        setClickable(listener != null);
    }
}
