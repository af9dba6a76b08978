/*
 * Builds the header block of a detail screen from R.layout.mars__view_coach_detail_header and
 * keeps thirteen child widgets (images, texts, a star view and a score row), so a presenter can
 * bind data without repeated lookups. Callers obtain an instance from one of the static factories,
 * which inflate the layout and cast its root to this class. Android calls onFinishInflate once the
 * children exist, and only then are the fields filled. Every getter therefore returns null before
 * that point, or for an instance created directly with the one-argument constructor.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.FiveYellowStarView;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class CoachDetailHeaderView extends ConstraintLayout implements MvpView {

    private CallalinCircleImageView avatar;
    private TextView tvName;
    private TextView tvTeachAge;
    private ImageView goldCoachSign;
    private ImageView ivJiaxiaoStar;
    private FiveYellowStarView fiveStarView;
    private TextView tvScore;
    private TextView tvStudentNum;
    private ImageView ivPhone;
    private TextView tvCityRank;
    private TextView tvSchoolRank;
    private ImageView ivAuthenticate;
    private LinearLayout llScore;

    public CoachDetailHeaderView(Context context) {
        super(context);
    }

    /**
     * The layout inflater builds an XML tag through this (Context, AttributeSet) constructor, so
     * it must stay for the factories to work.
     */
    public CoachDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast succeeds only if the root element of the header layout is this class; any other
     * root type throws ClassCastException here.
     */
    public static CoachDetailHeaderView createFromParent(ViewGroup parent) {
        return (CoachDetailHeaderView) InflateUtils.inflateFromParent(parent, R.layout.mars__view_coach_detail_header);
    }

    public static CoachDetailHeaderView createFromContext(Context context) {
        return (CoachDetailHeaderView) InflateUtils.inflateFromContext(context, R.layout.mars__view_coach_detail_header);
    }

    @Override
    protected void onFinishInflate() {
        // The superclass hook runs first, and then the children, which are all built by now, are
        // cached.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Each lookup searches this view's subtree by id. A missing id yields null, and a child of
        // a different type makes the cast throw ClassCastException.
        avatar = (CallalinCircleImageView) findViewById(R.id.avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTeachAge = (TextView) findViewById(R.id.tv_teach_age);
        goldCoachSign = (ImageView) findViewById(R.id.gold_coach_sign);
        ivJiaxiaoStar = (ImageView) findViewById(R.id.iv_jiaxiao_star);
        // FiveYellowStarView is cast like the standard widgets, so the layout must declare that
        // type, or a subclass of it, under five_star_view.
        fiveStarView = (FiveYellowStarView) findViewById(R.id.five_star_view);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvStudentNum = (TextView) findViewById(R.id.tv_student_num);
        ivPhone = (ImageView) findViewById(R.id.iv_phone);
        tvCityRank = (TextView) findViewById(R.id.tv_city_rank);
        tvSchoolRank = (TextView) findViewById(R.id.tv_school_rank);
        ivAuthenticate = (ImageView) findViewById(R.id.iv_authenticate);
        llScore = (LinearLayout) findViewById(R.id.ll_score);
    }

    /**
     * The getters hand out the live widgets rather than copies, so whatever a caller sets on them
     * shows at once in the header.
     */
    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvTeachAge() {
        return tvTeachAge;
    }

    public ImageView getGoldCoachSign() {
        return goldCoachSign;
    }

    public ImageView getIvJiaxiaoStar() {
        return ivJiaxiaoStar;
    }

    public FiveYellowStarView getFiveStarView() {
        return fiveStarView;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvStudentNum() {
        return tvStudentNum;
    }

    public ImageView getIvPhone() {
        return ivPhone;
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

    public LinearLayout getLlScore() {
        return llScore;
    }

    @Override
    public View getView() {
        return this;
    }
}
