/*
 * Shows one title text, bound into tvTitle by id once inflation finishes. newInstance inflates a
 * fixed resource through ViewInflater and casts the root to this class.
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
 * 微校详情页 问答 -> 标题
 */
public class SchoolDetailWendaTitleView extends RelativeLayout implements PresenterView {
    public TextView tvTitle;

    public SchoolDetailWendaTitleView(Context context) {
        super(context);
    }

    public SchoolDetailWendaTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolDetailWendaTitleView newInstance(Context context) {
        return (SchoolDetailWendaTitleView) ViewInflater.inflate(context, 2131560230);
    }

    public static SchoolDetailWendaTitleView newInstance(ViewGroup parent) {
        return (SchoolDetailWendaTitleView) ViewInflater.inflate(parent, 2131560230);
    }

    /**
     * Returns null if the view was created with new instead of inflated, since only initView
     * assigns tvTitle.
     */
    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Part of the PresenterView contract; the widget is its own view.
     */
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
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

}
