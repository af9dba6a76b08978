/*
 * Represents a start page loading view inflated from the start_page_loading layout and exposed
 * through the MvpView contract. The factories cast the inflated root to this class, which throws
 * if the layout's root element is of another type. onFinishInflate calls initView, which caches
 * nothing, and getView returns the view itself.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class StartPageLoadingView extends LinearLayout implements MvpView {

    public StartPageLoadingView(Context context) {
        super(context);
    }

    public StartPageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static StartPageLoadingView inflateFrom(ViewGroup parent) {
        // Inflates against the parent and casts the root to this class.
        return (StartPageLoadingView) LayoutInflateUtils.inflateFromParent(parent, R.layout.start_page_loading);
    }

    public static StartPageLoadingView inflate(Context context) {
        return (StartPageLoadingView) LayoutInflateUtils.inflateFromContext(context, R.layout.start_page_loading);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
    }

    @Override
    public View getView() {
        return this;
    }
}
