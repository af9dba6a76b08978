/*
 * A RelativeLayout holding one text view, tvAsk, inflated from a fixed resource through
 * ViewInflater and cast to this class. onFinishInflate binds tvAsk by id so presenter code can set
 * its text or click handling.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;

/**
 * 微校详情页 -> 问答
 */
public class SchoolDetailWendaAskView extends RelativeLayout implements PresenterView {
    public TextView tvAsk;

    public SchoolDetailWendaAskView(Context context) {
        super(context);
    }

    public SchoolDetailWendaAskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast assumes the resource's root element is this class; otherwise it throws
     * ClassCastException.
     */
    public static SchoolDetailWendaAskView newInstance(Context context) {
        return (SchoolDetailWendaAskView) ViewInflater.inflate(context, 2131560228);
    }

    public static SchoolDetailWendaAskView newInstance(ViewGroup parent) {
        return (SchoolDetailWendaAskView) ViewInflater.inflate(parent, 2131560228);
    }

    /**
     * Null until inflation has finished.
     */
    public TextView getTvAsk() {
        return tvAsk;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvAsk = (TextView) findViewById(R.id.tv_ask);
    }

}
