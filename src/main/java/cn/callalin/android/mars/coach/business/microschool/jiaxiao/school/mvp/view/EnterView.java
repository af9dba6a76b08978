/*
 * Binds a RelativeLayout enter, a title and tvCooperate from the inflated layout once
 * onFinishInflate runs, and exposes them to a presenter through getters. getView returns the view
 * itself.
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

import cn.callalin.android.mars.coach.R;

public class EnterView extends RelativeLayout implements PresenterView {
    public RelativeLayout enter;
    public TextView titleTv;
    public TextView tvCooperate;

    public EnterView(Context context) {
        super(context);
    }

    public EnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView() {
        // enter is a child found by id, a separate object from this EnterView even though both are
        // RelativeLayouts.
        this.enter = (RelativeLayout) findViewById(R.id.enter);
        // The field is titleTv while its id is tv_title, and getCooperateTv returns tvCooperate,
        // so getter names do not follow field names one to one.
        this.titleTv = (TextView) findViewById(R.id.tv_title);
        this.tvCooperate = (TextView) findViewById(R.id.tv_cooperate);
    }

    public static EnterView newInstance(Context context) {
        return (EnterView) ViewInflater.inflateFromContext(context, 2131558672);
    }

    public static EnterView newInstance(ViewGroup parent) {
        return (EnterView) ViewInflater.inflate(parent, 2131558672);
    }

    @Override
    public View getView() {
        return this;
    }
    public TextView getCooperateTv() { return tvCooperate; }
    public RelativeLayout getEnter() { return enter; }
    public TextView getTitleTv() { return titleTv; }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
}
