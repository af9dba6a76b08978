/*
 * Section container pairing a TitleView header with a LinearLayout group for child views. It is
 * inflated from a layout resource via newInstance, resolves both children by id once inflation is
 * complete, and exposes them through public fields and getters.
 */
package cn.callalin.android.mars.school.business.main.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.main.mvp.view.TitleView;

public class HomeTemplateContainerView extends LinearLayout implements PresenterView {


    public HomeTemplateContainerView(Context context) {
        super(context);
    }

    public HomeTemplateContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*
     * 控件:
      			 * @+id/titleView TitleView
      			 * @+id/homeTemplateGroup LinearLayout
     */

    public TitleView titleView;
    public LinearLayout homeTemplateGroup;

    /**
     * 初始化容器
     */
    public static HomeTemplateContainerView newInstance(Context context) {
        // Both factories inflate the same layout, and the cast requires its root element to be
        // this class.
        return (HomeTemplateContainerView) ViewInflater.inflate(context, 2131558984);
    }

    /**
     * 初始化容器
     */
    public static HomeTemplateContainerView newInstance(ViewGroup container) {
        return (HomeTemplateContainerView) ViewInflater.inflate(container, 2131558984);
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
     * 控件初始化 this 一定是容器
     */
    private void initView() {
        // The layout must declare a TitleView with id titleView and a LinearLayout with id
        // homeTemplateGroup; otherwise these fields end up null or the casts fail.
        titleView = (TitleView) findViewById(R.id.titleView);
        homeTemplateGroup = (LinearLayout) findViewById(R.id.homeTemplateGroup);
    }

    /**
     * Returns the same reference as the public field, so it is null until inflation has finished.
     */
    public LinearLayout getHomeTemplateGroup() {
        return homeTemplateGroup;
    }

    public TitleView getTitleView() {
        return titleView;
    }
}
