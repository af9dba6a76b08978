/*
 * One row of a student comment list: a user avatar, a name area, a title, a star score with a
 * numeric score, a select label, comment text, an image grid, a praise area with a heart and a
 * count, a date, reply text, tags and a bottom divider. Either factory inflates
 * mars__jiaxiao_student_comment_list_item and casts its root to this class, and onFinishInflate
 * then binds each field by id. Presenters reach the children through the public fields or the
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.coach.business.tools.comment.mvp.view.MultiLineTagsView;
import cn.callalin.android.mars.uicore.view.CustomGridView;

public class MarsStudentCommentListItemView extends RelativeLayout implements PresenterView {

    public LinearLayout contentLayout;
    public CallalinCircleImageView ivUserLogo;
    public LinearLayout layoutName;
    public TextView tvCommentTitle;
    /**
     * Bound from the id layoutId, which, unlike the others, is not snake_case; getScoreLayoutId
     * returns it.
     */
    public RelativeLayout scoreLayout;
    /**
     * A FiveYellowStarView whose stars are set with setRating; its getter is named
     * getViewScorestaritem.
     */
    public FiveYellowStarView scoreStarView;
    public TextView tvScore;
    public TextView tvSelect;
    public TextView tvCommentContent;
    /**
     * CustomGridView from the ui core module, bound from gridview_image; the cast requires that id
     * to have that type in the layout.
     */
    public CustomGridView gridviewImage;
    public LinearLayout layoutPraise;
    public ImageView ivHeart;
    public TextView tvZanCount;
    public TextView tvCommentDate;
    public TextView replyText;
    /**
     * Typed as a plain View, so no cast is needed and any element type at bottom_divider is
     * accepted.
     */
    public View bottomDivider;
    public MultiLineTagsView tagsView;
    public ImageView ivArrow;

    public MarsStudentCommentListItemView(Context context) {
        super(context);
    }

    public MarsStudentCommentListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MarsStudentCommentListItemView newInstance(ViewGroup parent) {
        return (MarsStudentCommentListItemView) ViewInflater.inflate(parent, R.layout.mars__jiaxiao_student_comment_list_item);
    }

    public static MarsStudentCommentListItemView newInstance(Context context) {
        return (MarsStudentCommentListItemView) ViewInflater.inflate(context, R.layout.mars__jiaxiao_student_comment_list_item);
    }

    /**
     * Framework callback after the XML children are attached. It is the only caller of initView,
     * so a view created by a constructor alone keeps all fields null.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The lookup order differs from the field order but has no effect, because each search is
     * independent. A mismatched type throws ClassCastException during inflation, and an absent id
     * leaves its field null.
     */
    private void initView() {
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        ivUserLogo = (CallalinCircleImageView) findViewById(R.id.iv_user_logo);
        layoutName = (LinearLayout) findViewById(R.id.layout_name);
        tvCommentTitle = (TextView) findViewById(R.id.tv_comment_title);
        scoreLayout = (RelativeLayout) findViewById(R.id.layoutId);
        scoreStarView = (FiveYellowStarView) findViewById(R.id.view_score_star_item);
        tvCommentContent = (TextView) findViewById(R.id.tv_comment_content);
        gridviewImage = (CustomGridView) findViewById(R.id.gridview_image);
        layoutPraise = (LinearLayout) findViewById(R.id.layout_praise);
        ivHeart = (ImageView) findViewById(R.id.iv_heart);
        tvZanCount = (TextView) findViewById(R.id.tv_zan_count);
        replyText = (TextView) findViewById(R.id.comment_detail_reply);
        tvCommentDate = (TextView) findViewById(R.id.tv_comment_date);
        bottomDivider = findViewById(R.id.bottom_divider);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        tagsView = (MultiLineTagsView) findViewById(R.id.tags_view);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvSelect = (TextView) findViewById(R.id.tv_select);
    }

    @Override
    public View getView() {
        return this;
    }

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    public CallalinCircleImageView getIvUserLogo() {
        return ivUserLogo;
    }

    public LinearLayout getLayoutName() {
        return layoutName;
    }

    public TextView getTvCommentTitle() {
        return tvCommentTitle;
    }

    /**
     * Returns scoreStarView, the star view bound from view_score_star_item, under this name.
     */
    public FiveYellowStarView getViewScorestaritem() {
        return scoreStarView;
    }

    public TextView getTvCommentContent() {
        return tvCommentContent;
    }

    public CustomGridView getGridviewImage() {
        return gridviewImage;
    }

    public LinearLayout getLayoutPraise() {
        return layoutPraise;
    }

    public ImageView getIvHeart() {
        return ivHeart;
    }

    public TextView getTvZanCount() {
        return tvZanCount;
    }

    public TextView getTvCommentDate() {
        return tvCommentDate;
    }

    public TextView getReplyText() {
        return replyText;
    }

    public RelativeLayout getScoreLayoutId() {
        return scoreLayout;
    }

    public View getBottomDivider() {
        return bottomDivider;
    }

    public MultiLineTagsView getTagsView() {
        return tagsView;
    }

    public ImageView getIvArrow() {
        return ivArrow;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvSelect() {
        return tvSelect;
    }
}
