/*
 * Binds and exposes the child views of one comment row, including the avatar, name areas, star
 * score, date, text, image grid, dividers and reply text, so a presenter can fill them. The root
 * of the schoolrecommend comment layout is expected to be this class. When that layout is
 * inflated, onFinishInflate looks up every child by id and stores it in a field. Callers then
 * reach the children through the public fields or the getters, and getView hands this same object
 * to the presenter layer.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.uicore.view.CustomGridView;

public class PeilianDetailCommentView extends RelativeLayout implements PresenterView {

    /**
     * Each field stays null until onFinishInflate runs. A view created with a constructor
     * directly, not inflated from the layout, never gets that call, so every field stays null.
     */
    public CallalinCircleImageView userLogoView;
    public LinearLayout nameLayout;
    public TextView titleView;
    public RelativeLayout scoreLayout;
    public FiveYellowStarView scoreStarView;
    public TextView scoreView;
    public TextView contentView;
    public CustomGridView imageGridView;
    public View divider;
    public View bottomDivider;
    public LinearLayout nameContainer;
    public TextView dateView;
    public LinearLayout contentLayout;
    public TextView replyView;


    public PeilianDetailCommentView(Context context) {
        super(context);
    }

    public PeilianDetailCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The inflater calls this once the XML children have been added, which is the earliest point
     * where findViewById can find them.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each cast must match the view type the layout uses for that id, or a ClassCastException is
     * thrown. An id absent from the layout leaves its field null.
     */
    private void initView() {
        contentLayout = (LinearLayout) findViewById(R.id.layout_peilian_signup_comment_content);
        userLogoView = (CallalinCircleImageView) findViewById(R.id.iv_peilian_comment_avatar);
        nameLayout = (LinearLayout) findViewById(R.id.layout_peilian_info_name);
        nameContainer = (LinearLayout) findViewById(R.id.ll_peilian_profile_info_trainfield_distance);
        dateView = (TextView) findViewById(R.id.txt_peilian_comment_date);
        scoreLayout = (RelativeLayout) findViewById(R.id.laytout_star_scoreId);
        titleView = (TextView) findViewById(R.id.tv_peilian_comment_title);
        contentView = (TextView) findViewById(R.id.tv_peilian_comment_content);
        imageGridView = (CustomGridView) findViewById(R.id.gv_peilian_comment_gridview);
        divider = findViewById(R.id.line_peilian_info_divide);
        bottomDivider = findViewById(R.id.comment_divide_view);
        scoreView = (TextView) findViewById(R.id.tv_peilian_profile_info_comment_number);
        scoreStarView = (FiveYellowStarView) findViewById(R.id.view_peilian_profile_info_comment_star);
        replyView = (TextView) findViewById(R.id.layout_peilian_info_comment_reply);
    }

    public FiveYellowStarView getViewScorestaritem() {
        return scoreStarView;
    }

    public CallalinCircleImageView getIvUserLogo() {
        return userLogoView;
    }

    public TextView getTvCommentTitle() {
        return titleView;
    }

    public TextView getTvScore() {
        return scoreView;
    }

    public TextView getTvCommentDate() {
        return dateView;
    }

    public TextView getTvCommentContent() {
        return contentView;
    }

    public CustomGridView getGridviewImage() {
        return imageGridView;
    }

    public View getDivider() {
        return divider;
    }

    /**
     * Returns nameContainer, which is bound from the trainfield_distance id, not nameLayout.
     * getLayoutName returns nameLayout.
     */
    public LinearLayout getLlName() {
        return nameContainer;
    }

    /**
     * Returns the score RelativeLayout itself, not a resource id.
     */
    public RelativeLayout getScoreLayoutId() {
        return scoreLayout;
    }

    public View getBottomDivider() {
        return bottomDivider;
    }

    public LinearLayout getLayoutName() {
        return nameLayout;
    }

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    public TextView getReplyText() {
        return replyView;
    }

    /**
     * The cast succeeds only if the layout's root element is this class. One overload inflates
     * against a parent ViewGroup, and the other needs only a Context.
     */
    public static PeilianDetailCommentView newInstance(ViewGroup parent) {
        return (PeilianDetailCommentView) ViewInflater.inflate(parent, R.layout.schoolrecommend_viewitem_schoolrecommend_comment);
    }

    public static PeilianDetailCommentView newInstance(Context context) {
        return (PeilianDetailCommentView) ViewInflater.newView(context, R.layout.schoolrecommend_viewitem_schoolrecommend_comment);
    }

    /**
     * The view serves as its own presenter view.
     */
    @Override
    public View getView() {
        return this;
    }

}
