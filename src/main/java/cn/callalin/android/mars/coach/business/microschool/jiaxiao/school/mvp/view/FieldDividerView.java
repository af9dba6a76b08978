/*
 * A text view, produced by either newInstance factory, whose only binding is the field tv, set in
 * onFinishInflate.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;

public class FieldDividerView extends AppCompatTextView implements PresenterView {
    public TextView tv;

    public FieldDividerView(Context context) {
        super(context);
    }

    public FieldDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This view is a TextView, not a ViewGroup, so findViewById can only match the view itself. tv
     * becomes this view when its own id is R.id.tv, and null otherwise.
     */
    private void initView() {
        this.tv = (TextView) findViewById(R.id.tv);
    }

    public static FieldDividerView newInstance(Context context) {
        return (FieldDividerView) ViewInflater.inflateFromContext(context, 2131558697);
    }

    public static FieldDividerView newInstance(ViewGroup parent) {
        return (FieldDividerView) ViewInflater.inflate(parent, 2131558697);
    }

    @Override
    public View getView() {
        return this;
    }
    /**
     * Returns null before onFinishInflate has run.
     */
    public TextView getTv() { return tv; }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
}
