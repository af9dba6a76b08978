/*
 * Lays out a detail page with coach, school, price and comment fields. After inflation it binds
 * the avatar frame and image, authentication badge, school row and arrow, coach name, a
 * FiveYellowStarView, teaching age, rank, student count, type, price, car type, car availability,
 * time, description, score and the comment containers, and exposes each through a getter. A
 * presenter reads the getters and fills the views, driving the stars through setRating. Binding
 * happens in onFinishInflate, so the getters return null for an instance built only with a
 * constructor.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class FragmentPeilianDetailView extends RelativeLayout implements MvpView {

    public FragmentPeilianDetailView(Context context) {
        super(context);
    }

    public FragmentPeilianDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentPeilianDetailView inflateFromParent(ViewGroup parent) {
        // Both helpers inflate the same layout, whose root element must be this class for the cast
        // to succeed.
        return (FragmentPeilianDetailView) InflateUtils.inflateWithParent(parent, R.layout.fragment_peilian_detail);
    }

    public static FragmentPeilianDetailView inflateFromContext(Context context) {
        return (FragmentPeilianDetailView) InflateUtils.inflateWithContext(context, R.layout.fragment_peilian_detail);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookups run here because the children only exist after the XML has been inflated.
        initView();
    }

    private RelativeLayout layoutContainer;
    private FrameLayout flAvatar;
    private CallalinCircleImageView ivAvatar;
    private ImageView ivAuthenticate;
    private TextView tvSchoolName;
    private ImageView ivArrow;
    private TextView tvCoachName;
    /**
     * A FiveYellowStarView from the same layout; callers set its stars through setRating.
     */
    private FiveYellowStarView fiveStarView;
    private TextView tvTeachAge;
    private TextView tvRank;
    private TextView tvStudentNum;
    private TextView tvType;
    private TextView tvPrice;
    private TextView tvCarType;
    private TextView tvHasCar;
    private TextView tvTime;
    private TextView tvDesc;
    private TextView tvScore;
    private LinearLayout llSchoolName;
    private LinearLayout llComment;
    private LinearLayout llCommentContent;

    /**
     * A missing id leaves its field null, and a view of a different type than the cast throws
     * ClassCastException during inflation.
     */
    private void initView() {
        // The container is stored as layoutContainer but looked up by the id layout and returned
        // from getLayout.
        layoutContainer = (RelativeLayout) findViewById(R.id.layout);
        flAvatar = (FrameLayout) findViewById(R.id.fl_avatar);
        ivAvatar = (CallalinCircleImageView) findViewById(R.id.iv_avatar);
        ivAuthenticate = (ImageView) findViewById(R.id.iv_authenticate);
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        tvCoachName = (TextView) findViewById(R.id.tv_coach_name);
        // The cast requires the five_star_view element in the layout to be a FiveYellowStarView,
        // which inflates its own star row when it is constructed.
        fiveStarView = (FiveYellowStarView) findViewById(R.id.five_star_view);
        tvTeachAge = (TextView) findViewById(R.id.tv_teach_age);
        tvRank = (TextView) findViewById(R.id.tv_rank);
        tvStudentNum = (TextView) findViewById(R.id.tv_student_num);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvCarType = (TextView) findViewById(R.id.tv_car_type);
        tvHasCar = (TextView) findViewById(R.id.tv_has_car);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvScore = (TextView) findViewById(R.id.tv_score);
        llSchoolName = (LinearLayout) findViewById(R.id.ll_school_name);
        llComment = (LinearLayout) findViewById(R.id.ll_comment);
        llCommentContent = (LinearLayout) findViewById(R.id.ll_comment_content);
    }

    /**
     * Returns the container bound from R.id.layout, not this view itself; getView is the method
     * that returns this.
     */
    public RelativeLayout getLayout() {
        return layoutContainer;
    }

    public FrameLayout getFlAvatar() {
        return flAvatar;
    }

    public CallalinCircleImageView getIvAvatar() {
        return ivAvatar;
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public ImageView getIvArrow() {
        return ivArrow;
    }

    public TextView getTvCoachName() {
        return tvCoachName;
    }

    public FiveYellowStarView getFiveStarView() {
        return fiveStarView;
    }

    public TextView getTvTeachAge() {
        return tvTeachAge;
    }

    public TextView getTvRank() {
        return tvRank;
    }

    public TextView getTvStudentNum() {
        return tvStudentNum;
    }

    public TextView getTvType() {
        return tvType;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public TextView getTvCarType() {
        return tvCarType;
    }

    public TextView getTvHasCar() {
        return tvHasCar;
    }

    public TextView getTvTime() {
        return tvTime;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public LinearLayout getLlSchoolName() {
        return llSchoolName;
    }

    public LinearLayout getLlComment() {
        return llComment;
    }

    public LinearLayout getLlCommentContent() {
        return llCommentContent;
    }

    @Override
    public View getView() {
        // Returns this instance as the MVP view.
        return this;
    }
}
