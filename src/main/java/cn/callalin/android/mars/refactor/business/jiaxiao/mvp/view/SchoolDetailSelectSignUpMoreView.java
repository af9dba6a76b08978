/*
 * Wraps a view inflated from the school_detail_more layout and caches its single TextView, with id
 * tv, after inflation. The factories cast the inflated root to this class, and getView returns the
 * view itself for the MvpView contract.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class SchoolDetailSelectSignUpMoreView extends LinearLayout implements MvpView {

    private TextView tv;

    public SchoolDetailSelectSignUpMoreView(Context context) {
        super(context);
    }

    public SchoolDetailSelectSignUpMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Throws ClassCastException if the layout's root is not this class.
     */
    public static SchoolDetailSelectSignUpMoreView inflateFrom(ViewGroup parent) {
        return (SchoolDetailSelectSignUpMoreView) LayoutInflateUtils.inflateFromParent(parent, R.layout.school_detail_more);
    }

    public static SchoolDetailSelectSignUpMoreView inflate(Context context) {
        return (SchoolDetailSelectSignUpMoreView) LayoutInflateUtils.inflateFromContext(context, R.layout.school_detail_more);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Runs from onFinishInflate only, so a view made directly with new keeps a null field.
     */
    private void initView() {
        tv = (TextView) findViewById(R.id.tv);
    }

    public TextView getTv() {
        return tv;
    }

    @Override
    public View getView() {
        return this;
    }
}
