/*
 * Wraps one comment view inflated from the peilian_detail_comment layout, so a presenter can reach
 * its child views through getters. The static factories inflate that layout, whose root must be
 * this class for the cast to succeed. The framework then calls onFinishInflate, which caches each
 * child through initView. The set of children matches the student comment row's layout except for
 * llName and divider, which appear only here, and the praise, tag and selection views, which are
 * absent here. getView returns the view itself for the MvpView contract.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.uicore.view.CustomGridView;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class PeilianDetailCommentView extends RelativeLayout implements MvpView {

    /**
     * All of these stay null until onFinishInflate runs, so a view created directly with new
     * through either constructor exposes only null from its getters.
     */
    private LinearLayout contentLayout;
    private CallalinCircleImageView ivUserLogo;
    private LinearLayout layoutName;
    private LinearLayout llName;
    private TextView tvCommentTitle;
    private TextView tvCommentDate;
    private RelativeLayout scoreLayoutId;
    private FiveYellowStarView viewScorestaritem;
    private TextView tvCommentContent;
    private CustomGridView gridviewImage;
    private TextView replyText;
    private View divider;
    private View bottomDivider;
    private TextView tvScore;


    public PeilianDetailCommentView(Context context) {
        super(context);
    }

    public PeilianDetailCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates against the parent; a layout root of another class makes this cast throw
     * ClassCastException.
     */
    public static PeilianDetailCommentView inflateFrom(ViewGroup parent) {
        return (PeilianDetailCommentView) LayoutInflateUtils.inflateFromParent(parent, R.layout.peilian_detail_comment);
    }

    /**
     * Inflates the same layout from a Context alone, with no parent.
     */
    public static PeilianDetailCommentView inflate(Context context) {
        return (PeilianDetailCommentView) LayoutInflateUtils.inflateFromContext(context, R.layout.peilian_detail_comment);
    }

    @Override
    protected void onFinishInflate() {
        // The superclass call runs first; once it returns, the children declared in the layout
        // already exist for the lookups.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // A lookup returns null for an id absent from the layout and throws on a cast to the wrong
        // type; a null result passes straight through the matching getter.
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        ivUserLogo = (CallalinCircleImageView) findViewById(R.id.iv_user_logo);
        layoutName = (LinearLayout) findViewById(R.id.layout_name);
        llName = (LinearLayout) findViewById(R.id.ll_name);
        tvCommentTitle = (TextView) findViewById(R.id.tv_comment_title);
        tvCommentDate = (TextView) findViewById(R.id.tv_comment_date);
        scoreLayoutId = (RelativeLayout) findViewById(R.id.score_layout_id);
        viewScorestaritem = (FiveYellowStarView) findViewById(R.id.view_scorestaritem);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvCommentContent = (TextView) findViewById(R.id.tv_comment_content);
        gridviewImage = (CustomGridView) findViewById(R.id.gridview_image);
        replyText = (TextView) findViewById(R.id.reply_text);
        // divider and bottomDivider come from two separate ids, so each can be shown or hidden
        // independently.
        divider = findViewById(R.id.divider);
        bottomDivider = findViewById(R.id.bottom_divider);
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

    public LinearLayout getLlName() {
        return llName;
    }

    public TextView getTvCommentTitle() {
        return tvCommentTitle;
    }

    public TextView getTvCommentDate() {
        return tvCommentDate;
    }

    public RelativeLayout getScoreLayoutId() {
        return scoreLayoutId;
    }

    public FiveYellowStarView getViewScorestaritem() {
        return viewScorestaritem;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvCommentContent() {
        return tvCommentContent;
    }

    public CustomGridView getGridviewImage() {
        return gridviewImage;
    }

    public TextView getReplyText() {
        return replyText;
    }

    public View getDivider() {
        return divider;
    }

    public View getBottomDivider() {
        return bottomDivider;
    }

    @Override
    public View getView() {
        return this;
    }

}
