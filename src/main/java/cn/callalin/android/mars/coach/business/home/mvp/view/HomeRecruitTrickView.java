/*
 * Supplies the recruiting tips card as a LinearLayout inflated from a layout resource. After
 * inflation it looks up a message view and an action view and exposes them to the presenter
 * through getters. getView returns the layout itself, which is how the presenter framework reaches
 * it.
 */
package cn.callalin.android.mars.coach.business.home.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;
import cn.callalin.android.mars.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 招生技巧
 */
public class HomeRecruitTrickView extends LinearLayout implements PresenterView {

    /**
     * Both stay null until onFinishInflate runs, so a view built through a constructor alone,
     * without inflation, has no text views to fill.
     */
    public TextView tvTrickWayInfo;
    public TextView tvTrickAction;

    public TextView getTvTrickAction() {
        return tvTrickAction;
    }

    public TextView getTvTrickWayInfo() {
        return tvTrickWayInfo;
    }

    public HomeRecruitTrickView(Context context) {
        super(context);
    }

    public HomeRecruitTrickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast succeeds only if the root element of the layout is this class; otherwise it throws
     * ClassCastException.
     */
    public static HomeRecruitTrickView newInstance(ViewGroup parent) {
        return (HomeRecruitTrickView) ViewInflater.inflate(parent, R.layout.mars__item_home_recruit_strategy);
    }

    public static HomeRecruitTrickView newInstance(Context context) {
        return (HomeRecruitTrickView) ViewInflater.inflateFromContext(context, R.layout.mars__item_home_recruit_strategy);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Lookup runs after super.onFinishInflate, once all child views of the layout exist.
        initView();
    }

    private void initView() {
        tvTrickWayInfo = findViewById(R.id.tv_trick_way_info);
        tvTrickAction = findViewById(R.id.main_view_filed_tv_see_net_station);
    }
}
