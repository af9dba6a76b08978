/*
 * Represents one course row with a title, a description, a sign-up button, a discount label,
 * original and new prices, and containers for the price and title lines. newInstance inflates the
 * course item layout and casts its root, and onFinishInflate binds all nine children. Presenters
 * set these through the fields or getters, and getView returns this view.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;

/**
 * 详情-培训课程-item
 */
public class DetailCourseItemView extends RelativeLayout implements PresenterView {

    public TextView tvTitle;
    public TextView tvContent;

    public TextView tvSignUp;

    /**
     * Frame around the sign-up text, exposed apart from tvSignUp so the whole button area can be
     * reached.
     */
    public FrameLayout flSignUp;

    public TextView tvFavourable;

    /**
     * The original and new prices are separate views, so each can be set and styled on its own.
     */
    public TextView tvOriginPrice;
    public TextView tvNewPrice;

    public LinearLayout llPrice;

    public LinearLayout llTitle;

    public DetailCourseItemView(Context context) {
        super(context);
    }

    public DetailCourseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * tvNewPrice is bound to tv_favourable_new_price and tvFavourable to tv_favourable_price, and
     * since field names differ from ids, follow the ids when editing the layout.
     */
    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvSignUp = findViewById(R.id.tv_sign_up);
        flSignUp = findViewById(R.id.fl_sign_up);
        tvFavourable = findViewById(R.id.tv_favourable_price);
        tvOriginPrice = findViewById(R.id.tv_origin_price);
        tvNewPrice = findViewById(R.id.tv_favourable_new_price);
        llPrice = findViewById(R.id.ll_price);
        llTitle = findViewById(R.id.ll_title);
    }

    /**
     * The cast requires the course item layout's root to be this class.
     */
    public static DetailCourseItemView newInstance(ViewGroup viewGroup) {
         return (DetailCourseItemView) ViewInflater.inflate(viewGroup, R.layout.microschool__detail_course_item);
    }

    public static DetailCourseItemView newInstance(Context context) {
        return (DetailCourseItemView) ViewInflater.inflateWithContext(context, R.layout.microschool__detail_course_item);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvSignUp() {
        return tvSignUp;
    }

    public FrameLayout getFlSignUp() {
        return flSignUp;
    }

    public TextView getTvFavourable() {
        return tvFavourable;
    }

    public TextView getTvOriginPrice() {
        return tvOriginPrice;
    }

    public TextView getTvNewPrice() {
        return tvNewPrice;
    }

    public LinearLayout getLlPrice() {
        return llPrice;
    }

    public LinearLayout getLlTitle() {
        return llTitle;
    }

    @Override
    public View getView() {
        return this;
    }
}
