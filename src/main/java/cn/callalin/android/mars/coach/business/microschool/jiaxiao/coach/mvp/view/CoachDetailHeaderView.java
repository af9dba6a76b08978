/*
 * Holds the header block of the coach detail screen: avatar, name, teaching age, star rating,
 * score, student count, city and school ranks, and several badge images. A static newInstance
 * inflates the header layout, and once the children exist the framework calls onFinishInflate,
 * which has initView cache every child in a public field. Presenters read those fields, directly
 * or through the getters, to fill in data, and getView returns this view as the root.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.FiveYellowStarView;

/**
 * 教练详情-头部
 */
public class CoachDetailHeaderView extends ConstraintLayout implements PresenterView {

    /**
     * These fields stay null until onFinishInflate runs, and views built with the constructors in
     * code never get them filled.
     */
    public CallalinCircleImageView avatar;

    public TextView tvName;
    public TextView tvTeachAge;

    public ImageView ivJiaxiaoStar;
    public FiveYellowStarView fiveStarView;

    public TextView tvScore;
    public TextView tvStudentNum;
    public TextView tvCityRank;
    public TextView tvSchoolRank;

    public ImageView ivAuthenticate;

    public LinearLayout llScore;

    public ImageView goldCoach;
    public ImageView biaobing;

    public CoachDetailHeaderView(Context context) {
        super(context);
    }

    public CoachDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs after the XML children have been added, which is the earliest point at which the
     * findViewById calls in initView can succeed.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each lookup returns null when its id is absent from the inflated layout, so renaming an id
     * in the XML leaves the matching field null and the first call on it throws
     * NullPointerException.
     */
    private void initView() {
        avatar = findViewById(R.id.coach_header_mciv_avatar);
        tvName = findViewById(R.id.coach_header_tv_name);
        tvTeachAge = findViewById(R.id.coach_header_tv_teach_age);
        ivJiaxiaoStar = findViewById(R.id.coach_header_iv_jiaxiao_star);

        fiveStarView = findViewById(R.id.coach_header_fsv_score);
        tvScore = findViewById(R.id.coach_header_tv_score);
        tvStudentNum = findViewById(R.id.coach_header_tv_student_num);
        tvCityRank = findViewById(R.id.coach_header_tv_city_rank);
        tvSchoolRank = findViewById(R.id.coach_header_tv_school_rank);

        ivAuthenticate = findViewById(R.id.coach_header_iv_authenticate);

        llScore = findViewById(R.id.coach_header_ll_score);

        goldCoach = findViewById(R.id.iv_gold_coach);
        biaobing = findViewById(R.id.iv_biaobing);
    }

    /**
     * The cast assumes the header layout's root element is this class, and any other root makes it
     * throw ClassCastException.
     */
    public static CoachDetailHeaderView newInstance(ViewGroup viewGroup) {
         return (CoachDetailHeaderView) ViewInflater.inflate(viewGroup,
                 R.layout.microschool__coach_detail_header);
    }

    /**
     * Same inflation as the ViewGroup overload, but driven by a bare Context for use when only a
     * Context is at hand.
     */
    public static CoachDetailHeaderView newInstance(Context context) {
        return (CoachDetailHeaderView) ViewInflater.inflateWithContext(context,
                R.layout.microschool__coach_detail_header);
    }

    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvTeachAge() {
        return tvTeachAge;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public FiveYellowStarView getFiveStarView() {
        return fiveStarView;
    }

    public TextView getTvStudentNum() {
        return tvStudentNum;
    }

    public TextView getTvCityRank() {
        return tvCityRank;
    }

    public TextView getTvSchoolRank() {
        return tvSchoolRank;
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    public ImageView getIvJiaxiaoStar() {
        return ivJiaxiaoStar;
    }

    public LinearLayout getLlScore() {
        return llScore;
    }

    public ImageView getGoldCoach() {
        return goldCoach;
    }

    public ImageView getBiaobing() {
        return biaobing;
    }

    @Override
    public View getView() {
        return this;
    }
}
