/*
 * A LinearLayout that binds one TextView, tvContent, once onFinishInflate runs, so a presenter can
 * set the text it shows. getView returns the view itself.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;

public class MarsSchoolDetailNoDataView extends LinearLayout implements PresenterView {
    public TextView tvContent;

    public MarsSchoolDetailNoDataView(Context context) {
        super(context);
    }

    public MarsSchoolDetailNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * If the layout lacks tv_content, the field stays null, and callers setting text through
     * getTvContent would throw NullPointerException.
     */
    private void initView() {
        this.tvContent = (TextView) findViewById(R.id.tv_content);
    }

    public static MarsSchoolDetailNoDataView newInstance(Context context) {
        return (MarsSchoolDetailNoDataView) ViewInflater.inflateFromContext(context, 2131559102);
    }

    public static MarsSchoolDetailNoDataView newInstance(ViewGroup parent) {
        return (MarsSchoolDetailNoDataView) ViewInflater.inflate(parent, 2131559102);
    }

    @Override
    public View getView() {
        return this;
    }
    /**
     * Null until onFinishInflate has bound it.
     */
    public TextView getTvContent() { return tvContent; }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
}
