/*
 * Row view for one coach, inflated from mars__school_detail_coach_item. Once inflation finishes it
 * resolves seventeen children and hands each out through a getter. They cover the rank area, a
 * circle avatar, the name, teaching age, a star view with score and number texts, the active-day
 * text, stamp and my-coach markers, and tvCanOrder. It sets no content or visibility itself and
 * leaves both to whatever code holds the row.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.FiveYellowStarView;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * Fields are null until onFinishInflate runs, so an instance built with the plain constructors
 * returns null from every getter.
 */
public class MarsSchoolDetailCoachItemView extends LinearLayout implements MvpView {
    /**
     * rlRank is held apart from rankIcon and rank, so the rank container and the views inside it
     * can be reached independently.
     */
    private RelativeLayout rlRank;
    private ImageView rankIcon;
    private TextView rank;
    private CallalinCircleImageView logo;
    private ImageView authenticate;
    private TextView name;
    private TextView tvTeachAge;
    private ImageView marketingIcon;
    private FiveYellowStarView fiveStarView;
    private TextView score;
    private TextView tvNum;
    private View divider;
    private TextView tvActiveDay;
    private ImageView ivStamp;
    private ImageView ivMyCoach;
    private TextView tvMyCoach;
    private TextView tvCanOrder;

    public MarsSchoolDetailCoachItemView(Context context) {
        super(context);
    }

    public MarsSchoolDetailCoachItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories cast the inflated root, so mars__school_detail_coach_item must have this
     * class as its root element.
     */
    public static MarsSchoolDetailCoachItemView inflateInGroup(ViewGroup parent) {
        return (MarsSchoolDetailCoachItemView) InflateUtils.inflate(parent, R.layout.mars__school_detail_coach_item);
    }

    public static MarsSchoolDetailCoachItemView inflateFromContext(Context context) {
        return (MarsSchoolDetailCoachItemView) InflateUtils.inflate(context, R.layout.mars__school_detail_coach_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Lookups run once per inflation. Each cast must match the element type in the layout, or
     * inflation throws a ClassCastException, and a missing id leaves its getter returning null.
     */
    private void initView() {
        rlRank = (RelativeLayout) findViewById(R.id.rl_rank);
        rankIcon = (ImageView) findViewById(R.id.rank_icon);
        rank = (TextView) findViewById(R.id.rank);
        // The avatar uses the circular image type from the image library, while the other images
        // here are plain ImageViews.
        logo = (CallalinCircleImageView) findViewById(R.id.logo);
        authenticate = (ImageView) findViewById(R.id.authenticate);
        name = (TextView) findViewById(R.id.name);
        tvTeachAge = (TextView) findViewById(R.id.tv_teach_age);
        marketingIcon = (ImageView) findViewById(R.id.marketing_icon);
        // FiveYellowStarView comes from the shared jiaxiao view package, so changes to that class
        // also affect this row.
        fiveStarView = (FiveYellowStarView) findViewById(R.id.five_star_view);
        score = (TextView) findViewById(R.id.score);
        tvNum = (TextView) findViewById(R.id.tv_num);
        // divider is the only child held as a plain View rather than as a specific widget type.
        divider = findViewById(R.id.divider);
        tvActiveDay = (TextView) findViewById(R.id.tv_active_day);
        ivStamp = (ImageView) findViewById(R.id.iv_stamp);
        ivMyCoach = (ImageView) findViewById(R.id.iv_my_coach);
        tvMyCoach = (TextView) findViewById(R.id.tv_my_coach);
        tvCanOrder = (TextView) findViewById(R.id.tv_can_order);
    }

    public RelativeLayout getRlRank() {
        return rlRank;
    }

    public ImageView getRankIcon() {
        return rankIcon;
    }

    public TextView getRank() {
        return rank;
    }

    public CallalinCircleImageView getLogo() {
        return logo;
    }

    public ImageView getAuthenticate() {
        return authenticate;
    }

    public TextView getName() {
        return name;
    }

    public TextView getTvTeachAge() {
        return tvTeachAge;
    }

    public ImageView getMarketingIcon() {
        return marketingIcon;
    }

    public FiveYellowStarView getFiveStarView() {
        return fiveStarView;
    }

    public TextView getScore() {
        return score;
    }

    public TextView getTvNum() {
        return tvNum;
    }

    public View getDivider() {
        return divider;
    }

    public TextView getTvActiveDay() {
        return tvActiveDay;
    }

    public ImageView getIvStamp() {
        return ivStamp;
    }

    public ImageView getIvMyCoach() {
        return ivMyCoach;
    }

    public TextView getTvMyCoach() {
        return tvMyCoach;
    }

    public TextView getTvCanOrder() {
        return tvCanOrder;
    }

    /**
     * Returns itself because the row is its own MVP view; other code reaches the children only
     * through the getters above.
     */
    @Override
    public View getView() {
        return this;
    }
}
