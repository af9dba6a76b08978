package cn.callalin.android.saturn.core.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The community's title bar: a left, a centre and a right panel over a divider. It may pad itself
 * by the status bar's height when the page draws under the status bar.
 */
public class NavigationBarLayout extends LinearLayout {
    public static final int BAR_HEIGHT_DP = 48;

    public final LinearLayout leftPanel;
    public final FrameLayout centerPanel;
    public final LinearLayout rightPanel;
    public final TextView titleView;
    public final View divider;

    public NavigationBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        FrameLayout bar = new FrameLayout(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(BAR_HEIGHT_DP)));
        leftPanel = new LinearLayout(context);
        leftPanel.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(leftPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START));
        centerPanel = new FrameLayout(context);
        bar.addView(centerPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setGravity(Gravity.CENTER);
        centerPanel.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
        rightPanel = new LinearLayout(context);
        rightPanel.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(rightPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END));
        divider = new View(context);
        divider.setBackgroundColor(0xFFE0E0E0);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int statusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Pads the bar by the status bar's height where the page can draw under it (Android 5 on).
     */
    public void enableStatusBarPaddingIfNeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setPadding(getPaddingLeft(), statusBarHeight(), getPaddingRight(), getPaddingBottom());
        }
    }

    public int getNavBarHeightWithPadding() {
        return dp(BAR_HEIGHT_DP) + 1 + getPaddingTop();
    }

    public ViewGroup getLeftPanel() {
        return leftPanel;
    }

    public ViewGroup getCenterPanel() {
        return centerPanel;
    }

    public ViewGroup getRightPanel() {
        return rightPanel;
    }

    public View getDivider() {
        return divider;
    }

    /**
     * Adds a back arrow to the panel that calls the listener when tapped.
     */
    public ImageView setImage(ViewGroup panel, OnClickListener listener) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(cn.callalin.android.saturn.R.drawable.saturn__nav_back);
        imageView.setPadding(dp(12), 0, dp(12), 0);
        imageView.setOnClickListener(listener);
        panel.addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return imageView;
    }

    public TextView setTitle(String title) {
        titleView.setText(title);
        return titleView;
    }
}
