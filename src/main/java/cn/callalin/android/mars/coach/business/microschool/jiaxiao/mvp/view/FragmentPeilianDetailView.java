/*
 * Views for the peilian detail page: an avatar with a certification mark, school and coach names,
 * a star rating, teaching age, rank, student count, car and price labels, bookable time,
 * description, score, phone and comment containers. Either factory inflates
 * mars__jiaxiao_peilian_detail_fragement and casts its root to this class. onFinishInflate then
 * binds each field's child by id. Presenters fill the children through the fields or the matching
 * getters, which return the same references.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view;

import cn.callalin.android.mars.R;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinCircleImageView;

/**
 * 陪练详情页Views
 */
public class FragmentPeilianDetailView extends RelativeLayout implements PresenterView {
    public FragmentPeilianDetailView(Context context) {
        super(context);
    }

    public FragmentPeilianDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentPeilianDetailView newInstance(ViewGroup parent) {
        return (FragmentPeilianDetailView) ViewInflater.inflate(parent, R.layout.mars__jiaxiao_peilian_detail_fragement);
    }

    public static FragmentPeilianDetailView newInstance(Context context) {
        return (FragmentPeilianDetailView) ViewInflater.inflate(context, R.layout.mars__jiaxiao_peilian_detail_fragement);
    }

    public RelativeLayout layout;//根布局
    public FrameLayout flAvatar;//头像标志
    public CallalinCircleImageView ivAvatar;//头像
    public ImageView ivAuthenticate;//认证图标
    public TextView tvSchoolName;//教练学校名称
    public ImageView ivArrow;//箭头
    public TextView tvCoachName;//教练姓名
    /**
     * Star row whose images change only through its setRating call, so presenters set the rating
     * there and not on its child ImageViews.
     */
    public FiveYellowStarView fiveStarView;//星级
    public TextView tvTeachAge;//教龄
    public TextView tvRank;//排名
    public TextView tvStudentNum;//服务人数
    public TextView tvType;//车型标签
    public TextView tvPrice;//课程费用
    public TextView tvCarType;//车类型
    public TextView tvHasCar;
    public TextView tvTime;//可约时间
    public TextView tvDesc;//个人描述
    public LinearLayout llSchoolName;
    public LinearLayout llComment;
    public TextView tvScore;//评分
    public LinearLayout llCommentContent;
    public TextView tvPhone;

    /**
     * The framework calls this once the layout's XML children exist, and only then can initView's
     * lookups succeed. A view made with a constructor alone never gets here, so its fields stay
     * null.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The lookup order has no effect, since each call searches the inflated tree on its own. Each
     * cast must still match the layout element's type or onFinishInflate throws
     * ClassCastException, and an absent id leaves its field null.
     */
    private void initView() {
        layout = (RelativeLayout) findViewById(R.id.root_layout);
        flAvatar = (FrameLayout) findViewById(R.id.fl_avatar);
        // CallalinCircleImageView comes from the image library; the cast requires iv_avatar to be
        // declared as that type in the layout.
        ivAvatar = (CallalinCircleImageView) findViewById(R.id.iv_avatar);
        ivAuthenticate = (ImageView) findViewById(R.id.iv_authenticate);
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        tvCoachName = (TextView) findViewById(R.id.tv_coach_name);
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
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        llSchoolName = (LinearLayout) findViewById(R.id.ll_school_name);
        llComment = (LinearLayout) findViewById(R.id.ll_comment);
        llCommentContent = (LinearLayout) findViewById(R.id.ll_comment_content);
    }

    /**
     * Hands the presenter this root, so the presenter works on the same object the factories
     * returned.
     */
    @Override
    public View getView() {
        return this;
    }

    public RelativeLayout getLayout() {
        return layout;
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


    public FrameLayout getFlAvatar() {
        return flAvatar;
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

    /**
     * Returns the tv_phone text view; it has no label among the field comments, and nothing in
     * this class sets its text or a click handler.
     */
    public TextView getTvPhone() {
        return tvPhone;
    }
}
