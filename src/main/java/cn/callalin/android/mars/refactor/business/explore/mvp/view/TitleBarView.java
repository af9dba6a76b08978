/*
 * A title bar that implements the framework's TitleBar contract on top of a layout with a title
 * text and left and right containers. onFinishInflate caches those children. After that, setTitle
 * writes the text, and setLeftView or setRightView swaps the content of one side container. Any
 * setter called before inflation finishes hits a null field and throws NullPointerException.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.view;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.activity.title.TitleBar;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class TitleBarView extends RelativeLayout implements TitleBar, MvpView {
    private TextView titleText;
    private LinearLayout leftContainer;
    private ImageView leftButton;
    private LinearLayout rightContainer;

    public TitleBarView(Context context) {
        super(context);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TitleBarView inflateFromParent(ViewGroup parent) {
        return (TitleBarView) ViewUtils.inflate(parent, R.layout.mars__view_common_title);
    }

    public static TitleBarView createFromContext(Context context) {
        return (TitleBarView) ViewUtils.newInstance(context, R.layout.mars__view_common_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        titleText = (TextView) findViewById(R.id.title_view_title);
        leftContainer = (LinearLayout) findViewById(R.id.left_container);
        leftButton = (ImageView) findViewById(R.id.left_button);
        rightContainer = (LinearLayout) findViewById(R.id.right_container);
    }

    /**
     * Expects a color value such as 0xFF000000 for opaque black, not a color resource id, because
     * TextView.setTextColor(int) reads the int as ARGB.
     */
    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    @Override
    public void setTitle(@StringRes int resId) {
        // Resolves the string resource through the TextView, so an id that matches no string
        // throws Resources.NotFoundException.
        titleText.setText(resId);
    }

    @Override
    public void setLeftView(View v, ViewGroup.LayoutParams params) {
        // Clearing first means each side holds at most one view, the latest one passed. With null
        // params, addView uses the view's own layout params or, if it has none, the LinearLayout
        // defaults.
        leftContainer.removeAllViews();
        if (params == null) {
            leftContainer.addView(v);
        } else {
            leftContainer.addView(v, params);
        }
    }

    @Override
    public void setRightView(View v, ViewGroup.LayoutParams params) {
        rightContainer.removeAllViews();
        if (params == null) {
            rightContainer.addView(v);
        } else {
            rightContainer.addView(v, params);
        }
    }
}
