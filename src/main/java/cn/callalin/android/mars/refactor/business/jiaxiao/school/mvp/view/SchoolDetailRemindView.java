/*
 * Subclass of AppCompatTextView that can be built from the school_detail_remind layout and used as
 * an MvpView; it holds no child references, so callers set text directly on the view that getView
 * returns.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class SchoolDetailRemindView extends AppCompatTextView implements MvpView {
    public SchoolDetailRemindView(Context context) {
        super(context);
    }

    public SchoolDetailRemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast throws ClassCastException unless the inflated school_detail_remind view is a
     * SchoolDetailRemindView.
     */
    public static SchoolDetailRemindView inflate(ViewGroup parent) {
        return (SchoolDetailRemindView) ViewUtils.inflate(parent, R.layout.school_detail_remind);
    }

    public static SchoolDetailRemindView inflate(Context context) {
        return (SchoolDetailRemindView) ViewUtils.inflate(context, R.layout.school_detail_remind);
    }

    /**
     * initView has nothing to look up, so this callback in effect only runs the superclass step.
     */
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
