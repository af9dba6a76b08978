/*
 * Title bar that implements TitleView2 on top of the mars__title_bar_view layout, with a title
 * text, a left button, and left and right containers that each hold a single custom view. Callers
 * set or replace the side views and the title through the interface methods, which act on the
 * children found in onFinishInflate. Those methods therefore need an inflated view, because on a
 * view made only with a constructor the fields are null.
 */
package cn.callalin.android.mars.coach.business.main.mvp.view;

import titlebar.TitleView2;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;

public class TitleBarView extends RelativeLayout implements PresenterView, TitleView2 {

    public TextView titleViewTitle;
    public LinearLayout leftContainer;
    public ImageView leftButton;
    public LinearLayout rightContainer;

    public TitleBarView(Context context) {
        super(context);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView() {
        titleViewTitle = findViewById(R.id.title_view_title);
        leftContainer = findViewById(R.id.left_container);
        leftButton = findViewById(R.id.left_button);
        rightContainer = findViewById(R.id.right_container);
    }

    public static TitleBarView newInstance(ViewGroup viewGroup) {
        return ViewInflater.inflate(viewGroup, R.layout.mars__title_bar_view);
    }

    public static TitleBarView newInstance(Context context) {
        return ViewInflater.create(context, R.layout.mars__title_bar_view);
    }

    @Override
    public void setLeftView(View contentView, ViewGroup.LayoutParams layoutParams) {
        // Clearing first keeps the left side to one view, so a second call swaps the old view out
        // instead of stacking it. Without layoutParams, the container makes default ones for the
        // child. The contentView must not already have a parent, or addView throws.
        leftContainer.removeAllViews();
        if (layoutParams == null) {
            leftContainer.addView(contentView);
        } else {
            leftContainer.addView(contentView, layoutParams);
        }
    }

    @Override
    public void setRightView(View contentView, ViewGroup.LayoutParams layoutParams) {
        // Mirrors setLeftView for the right container, with the same one-view rule.
        rightContainer.removeAllViews();
        if (layoutParams == null) {
            rightContainer.addView(contentView);
        } else {
            rightContainer.addView(contentView, layoutParams);
        }
    }

    public ImageView getLeftButton() {
        return leftButton;
    }

    /**
     * The title bar holds one view a side, so adding one takes the place of the last.
     */
    @Override
    public void addLeftView(View view, ViewGroup.LayoutParams params) {
        setLeftView(view, params);
    }

    /**
     * Like addLeftView, this replaces any earlier right view instead of adding a new one beside
     * it.
     */
    @Override
    public void addRightView(View view, ViewGroup.LayoutParams params) {
        setRightView(view, params);
    }

    public TextView getTitleViewTitle() {
        return titleViewTitle;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public CharSequence getTitle() {
        return titleViewTitle.getText();
    }

    @Override
    public void setTitle(CharSequence title) {
        titleViewTitle.setText(title);
    }

    /**
     * Takes a string resource id, which the TextView resolves to the text.
     */
    @Override
    public void setTitle(@StringRes int title) {
        titleViewTitle.setText(title);
    }

    public void setTitleTextColor(int color) {
        titleViewTitle.setTextColor(color);
    }
}
