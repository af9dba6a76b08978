/*
 * Holds the header of the comment list. It is a LinearLayout inflated from its layout resource.
 * Once inflation finishes, it caches its score area, score and score-count texts, score panel,
 * no-score text, tag view and indicator container, and exposes each through a getter so a
 * presenter can fill or hide them.
 */
package cn.callalin.android.mars.refactor.business.comment.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class CommentListHeaderView extends LinearLayout implements MvpView {

    private FrameLayout scoreLayout;
    private TextView tvScore;
    private TextView tvScoreCount;
    private LinearLayout layoutInfoScorePanel;
    private TextView tvHasNoScore;
    /**
     * This is the MultiLineTagsView from the saturn topiclist package, not the class of the same
     * name in this package, so its methods are the ones declared there.
     */
    private cn.callalin.android.saturn.core.topiclist.widget.MultiLineTagsView tagsView;
    private LinearLayout commentIndicator;

    public CommentListHeaderView(Context context) {
        super(context);
    }

    public CommentListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the header layout's root to be this class, otherwise it throws
     * ClassCastException.
     */
    public static CommentListHeaderView inflate(ViewGroup parent) {
        return (CommentListHeaderView) ViewUtils.inflate(parent, R.layout.mars_student__comment_activity_header);
    }

    public static CommentListHeaderView inflate(Context context) {
        return (CommentListHeaderView) ViewUtils.inflate(context, R.layout.mars_student__comment_activity_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookups run after inflation because the children are created then. Without inflation,
        // such as with the one-argument constructor, every getter returns null.
        initView();
    }

    private void initView() {
        scoreLayout = (FrameLayout) findViewById(R.id.score_layout);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvScoreCount = (TextView) findViewById(R.id.tv_score_count);
        layoutInfoScorePanel = (LinearLayout) findViewById(R.id.layout_info_score_panel);
        tvHasNoScore = (TextView) findViewById(R.id.tv_has_no_score);
        // The tags element in the header layout must be the saturn type, or this cast throws.
        tagsView = (cn.callalin.android.saturn.core.topiclist.widget.MultiLineTagsView) findViewById(R.id.tags);
        commentIndicator = (LinearLayout) findViewById(R.id.comment_indicator);
    }

    public FrameLayout getScoreLayout() {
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

    public cn.callalin.android.saturn.core.topiclist.widget.MultiLineTagsView getTagsView() {
        return tagsView;
    }

    public LinearLayout getCommentIndicator() {
        return commentIndicator;
    }

    @Override
    public View getView() {
        return this;
    }
}
