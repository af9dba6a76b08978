/*
 * A title bar view meant to be built from the ui_framework__view_common_title layout through
 * either newInstance method. Its child view fields are set only in onFinishInflate, so an instance
 * made by a constructor alone leaves them null. Once it is inflated, the back button gets a
 * BackButtonListener built on this view, and setTitle writes to the single title TextView. The
 * left and right containers each hold only the view last handed to them.
 */
package cn.callalin.android.ui.framework.activity.title;

import titlebar.BackButtonListener;
import titlebar.TitleView2;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.framework.core.R;

public class CommonTitleView extends RelativeLayout implements PresenterView, TitleView2 {

    public TextView textView;
    public ImageView leftButton;
    public LinearLayout leftContainer;
    public LinearLayout rightContainer;

    public CommonTitleView(Context context) {
        super(context);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs at the end of onFinishInflate, after leftButton has been looked up, so the listener is
     * never attached to a null button.
     */
    private void initClickListeners() {
        leftButton.setOnClickListener(new BackButtonListener(this));
    }

    public static CommonTitleView newInstance(Context context) {
        return (CommonTitleView) ViewInflater.inflateWithContext(context, R.layout.ui_framework__view_common_title);
    }

    public static CommonTitleView newInstance(ViewGroup parent) {
        return (CommonTitleView) ViewInflater.inflateWithParent(parent, R.layout.ui_framework__view_common_title);
    }

    @Override
    public void addLeftView(View view, ViewGroup.LayoutParams params) {
        // A null view is ignored and the current left content stays. Otherwise the container is
        // cleared first, so each call replaces what was there rather than adding to it.
        if (null == view) {
            return;
        }

        leftContainer.removeAllViews();

        // Null params leave the container to supply its default layout params.
        if (null == params) {
            leftContainer.addView(view);
        } else {
            leftContainer.addView(view, params);
        }
    }

    @Override
    public void addRightView(View view, ViewGroup.LayoutParams params) {
        // Same rule as addLeftView: a null view keeps the old right content, and any other view
        // replaces it.
        if (null == view) {
            return;
        }
        rightContainer.removeAllViews();
        if (null == params) {
            rightContainer.addView(view);
        } else {
            rightContainer.addView(view, params);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        textView = (TextView) findViewById(R.id.ui_framework__common_title_view_title);
        leftButton = (ImageView) findViewById(R.id.ui_framework__common_title_view_left_button);
        leftContainer = (LinearLayout) findViewById(R.id.ui_framework__common_title_view_left_container);
        rightContainer = (LinearLayout) findViewById(R.id.ui_framework__common_title_view_right_container);
        initClickListeners();
    }

    @Override
    public void setTitle(CharSequence title) {
        textView.setText(title);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTitle(int resId) {
        // Resolves the id through StringUtils rather than the view's own context.
        textView.setText(StringUtils.getString(resId));
    }
}
