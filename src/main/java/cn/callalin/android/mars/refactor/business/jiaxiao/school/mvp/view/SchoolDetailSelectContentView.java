/*
 * Wraps an inflated linear layout and hands out the inner LinearLayout with id layout, found once
 * in onFinishInflate, so a caller can work with that inner layout rather than the outer one.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class SchoolDetailSelectContentView extends LinearLayout implements MvpView{
    private LinearLayout layout;

    public SchoolDetailSelectContentView(Context context) {
        super(context);
    }

    public SchoolDetailSelectContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Either factory casts the inflated view and throws ClassCastException if it is not a
     * SchoolDetailSelectContentView.
     */
    public static SchoolDetailSelectContentView inflate(ViewGroup parent) {
        return (SchoolDetailSelectContentView) ViewUtils.inflate(parent, R.layout.school_detail_select_content);
    }

    public static SchoolDetailSelectContentView inflate(Context context) {
        return (SchoolDetailSelectContentView) ViewUtils.inflate(context, R.layout.school_detail_select_content);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    private void initView() {
        layout = (LinearLayout) findViewById(R.id.layout);
    }

    /**
     * Returns the inner layout, not this view, and gives null before inflation completes or for an
     * instance built in code.
     */
    public LinearLayout getLayout() {
        return layout;
    }

    @Override
    public View getView() {
        return this;
    }
}
