/*
 * Course detail page views. Inflating mars__jiaxiao_course_detail_fragment through either factory
 * triggers onFinishInflate, which binds the scroll root, the text views for name, sign-up count,
 * price, pickup type, durations and description, a text container and a car type view. Presenters
 * read these through the public fields or the getters, which return the same references. Only
 * setTvName can replace a bound reference after inflation.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view;

import cn.callalin.android.mars.R;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 课程详情页Views
 */
public class FragmentCourseDetailView extends RelativeLayout implements PresenterView {
    public FragmentCourseDetailView(Context context) {
        super(context);
    }

    public FragmentCourseDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentCourseDetailView newInstance(ViewGroup parent) {
        return (FragmentCourseDetailView) ViewInflater.inflate(parent, R.layout.mars__jiaxiao_course_detail_fragment);
    }

    public static FragmentCourseDetailView newInstance(Context context) {
        return (FragmentCourseDetailView) ViewInflater.inflate(context, R.layout.mars__jiaxiao_course_detail_fragment);
    }

    public ScrollView scrollViewContent;//根布局
    public TextView tvName;//课程名称
    public TextView tvSignUpNum;//报名人数
    public TextView tvPrice;//课程费用
    public TextView tvNumType;
    public TextView tvPickUpType;//接送类型
    public TextView tvAllTime;//总时长
    public TextView tvPracticeTime;//练车时长
    public TextView tvDescRemind;//说明
    public TextView tvDesc;//内容
    public LinearLayout llTextContainer;
    public TextView carType;

    /**
     * Runs after XML inflation finishes; a view created with a constructor alone never reaches
     * initView, so all fields stay null.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each cast must match the element type behind its id in the layout, or onFinishInflate throws
     * ClassCastException; an id that is absent leaves its field null.
     */
    private void initView() {
        scrollViewContent = (ScrollView) findViewById(R.id.scroll_view_content);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvSignUpNum = (TextView) findViewById(R.id.tv_sign_up_num);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvNumType = (TextView) findViewById(R.id.tv_num_type);
        tvPickUpType = (TextView) findViewById(R.id.tv_pick_up_type);
        tvAllTime = (TextView) findViewById(R.id.tv_all_time);
        tvPracticeTime = (TextView) findViewById(R.id.tv_practice_time);
        tvDescRemind = (TextView) findViewById(R.id.tv_desc_remind);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        llTextContainer = (LinearLayout) findViewById(R.id.ll_text_container);
        carType = (TextView) findViewById(2131367506);
    }

    @Override
    public View getView() {
        return this;
    }

    public ScrollView getScrollViewContent() {
        return scrollViewContent;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvSignUpNum() {
        return tvSignUpNum;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public TextView getTvNumType() {
        return tvNumType;
    }

    public TextView getTvPickUpType() {
        return tvPickUpType;
    }

    public TextView getTvAllTime() {
        return tvAllTime;
    }

    public TextView getTvPracticeTime() {
        return tvPracticeTime;
    }

    public TextView getTvDescRemind() {
        return tvDescRemind;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    /**
     * Only swaps the stored reference and leaves the view hierarchy untouched, so getTvName then
     * returns the given object whether or not it is attached.
     */
    public void setTvName(TextView tvName) {
        this.tvName = tvName;
    }

    public LinearLayout getLlTextContainer() {
        return llTextContainer;
    }

    /**
     * Returns whatever initView found for this field; if no view carries that id, the result is
     * null.
     */
    public TextView getCarType() {
        return carType;
    }
}
