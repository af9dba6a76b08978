/*
 * A layout-backed end marker for an apply list that hands itself to the presenter layer; both
 * factories cast the inflated root of mars__jiaxiao_apply_list_end, so that layout's root element
 * must be this class.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view;

import cn.callalin.android.mars.R;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ApplyListEndView extends FrameLayout implements PresenterView {

    public ApplyListEndView(Context context) {
        super(context);
    }

    public ApplyListEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplyListEndView newInstance(ViewGroup parent) {
        return (ApplyListEndView) ViewInflater.inflate(parent, R.layout.mars__jiaxiao_apply_list_end);
    }

    public static ApplyListEndView newInstance(Context context) {
        return (ApplyListEndView) ViewInflater.inflate(context, R.layout.mars__jiaxiao_apply_list_end);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Binds no children, yet onFinishInflate still calls it after super, in the same order as the
     * other layout-backed views in this package.
     */
    private void initView() {

    }

    @Override
    public View getView() {
        return this;
    }
}
