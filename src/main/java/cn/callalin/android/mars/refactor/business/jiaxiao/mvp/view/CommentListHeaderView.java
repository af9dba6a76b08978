/*
 * Holds the header of a comment list. Once the layout is inflated, it looks up the score, score
 * count, no-score text, tag view and look-more controls and exposes them through getters, so a
 * presenter fills them in rather than this class. The lookups happen in onFinishInflate, so the
 * getters only return views after inflation from XML; an instance made directly with the Context
 * constructor keeps every field null.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.comment.mvp.view.MultiLineTagsView;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class CommentListHeaderView extends LinearLayout implements MvpView {

    public CommentListHeaderView(Context context) {
        super(context);
    }

    public CommentListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CommentListHeaderView inflateFromParent(ViewGroup parent) {
        // Both helpers use the same layout, and its root must be this class for the cast to hold.
        return (CommentListHeaderView) InflateUtils.inflateWithParent(parent, R.layout.mars_jiaxiao_student_comment_activity_header);
    }

    public static CommentListHeaderView inflateFromContext(Context context) {
        return (CommentListHeaderView) InflateUtils.inflateWithContext(context, R.layout.mars_jiaxiao_student_comment_activity_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after the XML has been inflated, which is why the lookups run here
        // and not in the constructors.
        initView();
    }

    private LinearLayout scoreLayout;
    private TextView tvScore;
    private TextView tvScoreCount;
    private LinearLayout layoutInfoScorePanel;
    private TextView tvHasNoScore;
    private MultiLineTagsView tagsView;
    private TextView tvLookMore;
    private LinearLayout llLookMore;
    private ImageView ivArrow;

    /**
     * Each findViewById searches this view's subtree; a missing id leaves its field null, and an
     * id on a view of another type throws ClassCastException at the cast.
     */
    private void initView() {
        scoreLayout = (LinearLayout) findViewById(R.id.score_layout);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvScoreCount = (TextView) findViewById(R.id.tv_score_count);
        layoutInfoScorePanel = (LinearLayout) findViewById(R.id.layout_info_score_panel);
        tvHasNoScore = (TextView) findViewById(R.id.tv_has_no_score);
        tagsView = (MultiLineTagsView) findViewById(R.id.tags);
        tvLookMore = (TextView) findViewById(R.id.tv_look_more);
        llLookMore = (LinearLayout) findViewById(R.id.ll_look_more);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
    }

    public LinearLayout getScoreLayout() {
        return scoreLayout;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvScoreCount() {
        return tvScoreCount;
    }

    public LinearLayout getLayoutInfoScorePanel() {
        return layoutInfoScorePanel;
    }

    public TextView getTvHasNoScore() {
        return tvHasNoScore;
    }

    public MultiLineTagsView getTagsView() {
        return tagsView;
    }

    public TextView getTvLookMore() {
        return tvLookMore;
    }

    public LinearLayout getLlLookMore() {
        return llLookMore;
    }

    public ImageView getIvArrow() {
        return ivArrow;
    }

    @Override
    public View getView() {
        // Returns this instance, since the view itself is the MVP view.
        return this;
    }
}
