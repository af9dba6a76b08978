/*
 * Provides the end-of-list view for the apply list as a FrameLayout that can act as an MVP view;
 * the static helpers inflate it from its layout resource, and getView hands the instance itself to
 * whatever presenter uses it.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 报名列表底部的结束视图
 */
public class ApplyListEndView extends FrameLayout implements MvpView {

    public ApplyListEndView(Context context) {
        super(context);
    }

    public ApplyListEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplyListEndView inflateFromParent(ViewGroup parent) {
        // The cast only succeeds when the root element of the layout is this class; otherwise it
        // throws ClassCastException.
        return (ApplyListEndView) InflateUtils.inflateWithParent(parent, R.layout.mars_student__apply_list_end_view);
    }

    public static ApplyListEndView inflateFromContext(Context context) {
        return (ApplyListEndView) InflateUtils.inflateWithContext(context, R.layout.mars_student__apply_list_end_view);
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
