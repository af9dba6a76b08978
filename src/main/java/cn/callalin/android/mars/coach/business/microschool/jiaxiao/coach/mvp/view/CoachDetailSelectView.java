/*
 * Holds a two-part section of the coach detail page, one part for courses and one for the coach
 * introduction. onFinishInflate caches all children after inflation through newInstance. The
 * fields come in course and introduction pairs (title, underline, content container, empty-state
 * container), which callers read through the getters to fill and show each part, and getView hands
 * this view back as the root.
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
 * 教练详情-选项卡+培训课程+教练介绍
 */
public class CoachDetailSelectView extends ConstraintLayout implements PresenterView {

    public TextView tvCourse;
    public TextView tvIntroduce;
    /**
     * Underline views beneath the two titles, declared as plain View because they hold no content
     * of their own.
     */
    public View lineCourse;
    public View lineIntroduce;

    public LinearLayout llNoCourse;
    public LinearLayout llNoIntro;

    public LinearLayout llCourse;
    public LinearLayout llIntro;

    /**
     * Bound to the tv_no_course id, so it belongs to the course empty state, and the introduction
     * empty state has no text field here.
     */
    public TextView tvNoContent;

    public TextView tvIntroduceContent;
    public TextView tvLookMore;

    public CoachDetailSelectView(Context context) {
        super(context);
    }

    public CoachDetailSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The order of the lookups does not matter, because each one searches this view's own subtree
     * and returns null if its id is absent from the layout.
     */
    private void initView() {
        tvCourse = findViewById(R.id.tv_course);
        tvIntroduce = findViewById(R.id.tv_intro);
        llCourse = findViewById(R.id.ll_course);
        tvIntroduceContent = findViewById(R.id.tv_intro_content);
        lineCourse = findViewById(R.id.line_bottom_course);
        lineIntroduce = findViewById(R.id.line_bottom_intro);

        llNoCourse = findViewById(R.id.ll_no_course);
        tvNoContent = findViewById(R.id.tv_no_course);

        llNoIntro = findViewById(R.id.ll_no_intro);

        llIntro = findViewById(R.id.ll_intro);
        tvLookMore = findViewById(R.id.tv_look_more);
    }

    public static CoachDetailSelectView newInstance(ViewGroup viewGroup) {
         // The cast succeeds only if the select layout's root element is this class.
         return (CoachDetailSelectView) ViewInflater.inflate(viewGroup, R.layout.microschool__coach_detail_select);
    }

    public static CoachDetailSelectView newInstance(Context context) {
        return (CoachDetailSelectView) ViewInflater.inflateWithContext(context, R.layout.microschool__coach_detail_select);
    }

    public TextView getTvCourse() {
        return tvCourse;
    }

    public TextView getTvIntroduce() {
        return tvIntroduce;
    }

    public View getLineCourse() {
        return lineCourse;
    }

    public View getLineIntroduce() {
        return lineIntroduce;
    }

    public LinearLayout getLlNoCourse() {
        return llNoCourse;
    }

    public LinearLayout getLlNoIntro() {
        return llNoIntro;
    }

    public LinearLayout getLlCourse() {
        return llCourse;
    }

    public LinearLayout getLlIntro() {
        return llIntro;
    }

    public TextView getTvIntroduceContent() {
        return tvIntroduceContent;
    }

    public TextView getTvLookMore() {
        return tvLookMore;
    }

    public TextView getTvNoContent() {
        return tvNoContent;
    }

    @Override
    public View getView() {
        return this;
    }
}
