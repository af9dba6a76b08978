/*
 * A row, built by either newInstance factory, that binds seventeen children after inflation. They
 * include rank views, an avatar, authentication and marketing icons, a name, teaching age, a star
 * view, score, a count, activity, a stamp, my-coach markers and tvCanOrder, and each has a getter.
 * Android calls onFinishInflate once the XML is inflated, and that runs initView; until then every
 * getter returns null. A presenter receives the row through getView and sets content on the
 * children directly, since nothing here fills them.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.FiveYellowStarView;

public class MarsSchoolDetailCoachItemView extends LinearLayout implements PresenterView {
    public ImageView authenticate;
    public View divider;
    /**
     * FiveYellowStarView comes from another package. The view with id five_star_view must be of
     * that class or the cast in initView throws.
     */
    public FiveYellowStarView fiveStarView;
    public ImageView ivMyCoach;
    public ImageView ivStamp;
    public CallalinCircleImageView logo;
    public ImageView marketingIcon;
    public TextView name;
    public TextView rank;
    public ImageView rankIcon;
    /**
     * rlRank is the RelativeLayout found by id rl_rank. rankIcon and rank are looked up
     * separately, so hiding rlRank affects them only if the layout nests them inside it.
     */
    public RelativeLayout rlRank;
    public TextView score;
    public TextView tvActiveDay;
    public TextView tvCanOrder;
    public TextView tvMyCoach;
    public TextView tvNum;
    public TextView tvTeachAge;

    public MarsSchoolDetailCoachItemView(Context context) {
        super(context);
    }

    public MarsSchoolDetailCoachItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each lookup is independent, so reordering them changes nothing. A missing id gives a null
     * field, and a wrong type throws ClassCastException while the row is being inflated.
     */
    private void initView() {
        this.rlRank = (RelativeLayout) findViewById(R.id.rl_rank);
        this.rankIcon = (ImageView) findViewById(R.id.rank_icon);
        this.rank = (TextView) findViewById(R.id.rank);
        // logo must be a CallalinCircleImageView, not just any CallalinImageView, for this cast to
        // succeed.
        this.logo = (CallalinCircleImageView) findViewById(R.id.logo);
        this.authenticate = (ImageView) findViewById(R.id.authenticate);
        // This lookup uses a literal numeric id instead of an R.id constant, so it must equal the
        // id the layout gives this text or name stays null.
        this.name = (TextView) findViewById(2131362618);
        this.tvTeachAge = (TextView) findViewById(R.id.tv_teach_age);
        this.marketingIcon = (ImageView) findViewById(R.id.marketing_icon);
        this.fiveStarView = (FiveYellowStarView) findViewById(R.id.five_star_view);
        this.score = (TextView) findViewById(R.id.score);
        this.tvNum = (TextView) findViewById(R.id.tv_num);
        // divider stays a plain View, so any view type carrying this id is accepted without a
        // cast.
        this.divider = findViewById(R.id.divider);
        this.tvActiveDay = (TextView) findViewById(R.id.tv_active_day);
        this.ivStamp = (ImageView) findViewById(R.id.iv_stamp);
        this.ivMyCoach = (ImageView) findViewById(R.id.iv_myCoach);
        this.tvMyCoach = (TextView) findViewById(R.id.tv_myCoach);
        this.tvCanOrder = (TextView) findViewById(R.id.tv_can_order);
    }

    public static MarsSchoolDetailCoachItemView newInstance(Context context) {
        return (MarsSchoolDetailCoachItemView) ViewInflater.inflateFromContext(context, 2131559101);
    }

    public static MarsSchoolDetailCoachItemView newInstance(ViewGroup parent) {
        return (MarsSchoolDetailCoachItemView) ViewInflater.inflate(parent, 2131559101);
    }

    @Override
    public View getView() {
        return this;
    }
    public ImageView getAuthenticate() { return authenticate; }
    public View getDivider() { return divider; }
    public FiveYellowStarView getFiveStarView() { return fiveStarView; }
    public ImageView getIvMyCoach() { return ivMyCoach; }
    public ImageView getIvStamp() { return ivStamp; }
    public CallalinCircleImageView getLogo() { return logo; }
    public ImageView getMarketingIcon() { return marketingIcon; }
    public TextView getName() { return name; }
    public TextView getRank() { return rank; }
    public ImageView getRankIcon() { return rankIcon; }
    public RelativeLayout getRlRank() { return rlRank; }
    public TextView getScore() { return score; }
    public TextView getTvActiveDay() { return tvActiveDay; }
    public TextView getTvCanOrder() { return tvCanOrder; }
    public TextView getTvMyCoach() { return tvMyCoach; }
    public TextView getTvNum() { return tvNum; }
    public TextView getTvTeachAge() { return tvTeachAge; }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
}
