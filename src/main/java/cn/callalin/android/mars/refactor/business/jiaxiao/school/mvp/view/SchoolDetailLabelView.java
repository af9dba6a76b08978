/*
 * Wraps an inflated relative layout and hands out the LinearLayout found under id ll, which
 * onFinishInflate looks up once and getLl returns.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class SchoolDetailLabelView extends RelativeLayout implements MvpView {
    private LinearLayout ll;

    public SchoolDetailLabelView(Context context) {
        super(context);
    }

    public SchoolDetailLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Either factory casts the inflated school_detail_label view, which throws ClassCastException
     * if that view is not a SchoolDetailLabelView.
     */
    public static SchoolDetailLabelView inflate(ViewGroup parent) {
        return (SchoolDetailLabelView) ViewUtils.inflate(parent, R.layout.school_detail_label);
    }

    public static SchoolDetailLabelView inflate(Context context) {
        return (SchoolDetailLabelView) ViewUtils.inflate(context, R.layout.school_detail_label);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    private void initView() {
        ll = (LinearLayout) findViewById(R.id.ll);
    }

    /**
     * Returns null before inflation finishes, for an instance built in code, or when the layout
     * lacks that id.
     */
    public LinearLayout getLl() {
        return ll;
    }

    @Override
    public View getView() {
        return this;
    }
}
