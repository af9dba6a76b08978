/*
 * Displays one Wenda entry with three text views, tvAsk, tvWendaNum and tvContent. They are bound
 * by id in onFinishInflate after newInstance inflates a fixed resource and casts it to this class.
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
 * 微校详情页 问答Item
 */
public class SchoolDetailWendaItemView extends RelativeLayout implements PresenterView {
    public TextView tvAsk;
    public TextView tvWendaNum;
    public TextView tvContent;

    public SchoolDetailWendaItemView(Context context) {
        super(context);
    }

    public SchoolDetailWendaItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolDetailWendaItemView newInstance(Context context) {
        return (SchoolDetailWendaItemView) ViewInflater.inflate(context, 2131560229);
    }

    /**
     * The ViewGroup overload hands the parent to ViewInflater instead of a bare Context; both
     * overloads inflate the same resource.
     */
    public static SchoolDetailWendaItemView newInstance(ViewGroup parent) {
        return (SchoolDetailWendaItemView) ViewInflater.inflate(parent, 2131560229);
    }

    public TextView getTvAsk() {
        return tvAsk;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvWendaNum() {
        return tvWendaNum;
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

    /**
     * The id tv_ask is also used by SchoolDetailWendaAskView, but findViewById searches only this
     * view's subtree, so each item binds its own children.
     */
    private void initView() {
        tvAsk = (TextView) findViewById(R.id.tv_ask);
        tvWendaNum = (TextView) findViewById(R.id.tv_wenda_num);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

}
