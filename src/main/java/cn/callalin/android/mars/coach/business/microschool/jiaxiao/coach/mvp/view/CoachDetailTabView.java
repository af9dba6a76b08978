/*
 * Variant of the course and introduction section that uses two CommonTabItemView tabs instead of
 * separate title and underline views. newInstance inflates the tab layout, and onFinishInflate
 * binds the tabs, the content and empty-state containers and the text views. Presenters reach
 * these through the fields or getters. Each tab's label comes from its own XML attribute, read
 * when that tab is constructed during inflation.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;

/**
 * 选项卡+培训课程+教练介绍
 */
public class CoachDetailTabView extends ConstraintLayout implements PresenterView {

    /**
     * Each tab already holds its label, indicator and red point, so callers reach those through
     * the tab's own getters.
     */
    public CommonTabItemView tabIntro;
    public CommonTabItemView tabSignUp;

    public LinearLayout llCourse;
    public LinearLayout llIntro;

    public LinearLayout llNoCourse;
    public LinearLayout llNoIntro;

    /**
     * Bound to tv_no_course, the text of the course empty state.
     */
    public TextView tvNoContent;

    public TextView tvIntroduceContent;
    public TextView tvLookMore;

    public CoachDetailTabView(Context context) {
        super(context);
    }

    public CoachDetailTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * By the time this runs, the CommonTabItemView children have finished their constructors, so
     * their inner label and indicator are already in place.
     */
    private void initView() {
        llCourse = findViewById(R.id.ll_course);
        tvIntroduceContent = findViewById(R.id.tv_intro_content);
        llNoCourse = findViewById(R.id.ll_no_course);
        tvNoContent = findViewById(R.id.tv_no_course);
        llNoIntro = findViewById(R.id.ll_no_intro);
        llIntro = findViewById(R.id.ll_intro);
        tvLookMore = findViewById(R.id.tv_look_more);

        tabSignUp = findViewById(R.id.tab_sign_up);
        tabIntro = findViewById(R.id.tab_intro);
    }

    public static CoachDetailTabView newInstance(ViewGroup viewGroup) {
         // The tab layout's root must be this class for the cast to hold.
         return (CoachDetailTabView) ViewInflater.inflate(viewGroup, R.layout.microschool__coach_detail_tab);
    }

    public static CoachDetailTabView newInstance(Context context) {
        return (CoachDetailTabView) ViewInflater.inflateWithContext(context, R.layout.microschool__coach_detail_tab);
    }

    public LinearLayout getLlCourse() {
        return llCourse;
    }

    public LinearLayout getLlIntro() {
        return llIntro;
    }

    public LinearLayout getLlNoCourse() {
        return llNoCourse;
    }

    public LinearLayout getLlNoIntro() {
        return llNoIntro;
    }

    public TextView getTvNoContent() {
        return tvNoContent;
    }

    public TextView getTvIntroduceContent() {
        return tvIntroduceContent;
    }

    public TextView getTvLookMore() {
        return tvLookMore;
    }

    public CommonTabItemView getTabIntro() {
        return tabIntro;
    }

    public CommonTabItemView getTabSignUp() {
        return tabSignUp;
    }

    @Override
    public View getView() {
        return this;
    }
}
