/*
 * Inflates the header shown above a comment list and exposes its parts to a presenter: the score
 * block, the score and score-count text, an info score panel, a no-score label, a tags view and a
 * container for indicator items. Each reference is looked up by id once inflation finishes.
 * Presenters then fill these parts through the getters.
 */
package cn.callalin.android.mars.coach.business.tools.comment.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;

public class CommentListHeaderView extends LinearLayout implements PresenterView {
    public FrameLayout scoreLayout;
    public TextView tvScore;
    public TextView tvScoreCount;
    public LinearLayout layoutInfoScorePanel;
    public TextView tvHasNoScore;
    /**
     * The fully qualified name picks the tags view from the saturn package rather than the
     * same-named class in this package.
     */
    public cn.callalin.android.saturn.core.topiclist.widget.MultiLineTagsView tagsView;
    /**
     * A plain container, presumably filled at runtime with CommentIndicatorItemView children by a
     * presenter.
     */
    public LinearLayout commentIndicator;

    public CommentListHeaderView(Context context) {
        super(context);
    }

    public CommentListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The child views exist only after inflation, so the lookups happen here and every field
        // is null before this call.
        initView();
    }

    private void initView() {
        scoreLayout = (FrameLayout) findViewById(R.id.score_layout);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvScoreCount = (TextView) findViewById(R.id.tv_score_count);
        layoutInfoScorePanel = (LinearLayout) findViewById(R.id.layout_info_score_panel);
        tvHasNoScore = (TextView) findViewById(R.id.tv_has_no_score);
        tagsView = (cn.callalin.android.saturn.core.topiclist.widget.MultiLineTagsView) findViewById(R.id.tagsView);
        commentIndicator = (LinearLayout) findViewById(R.id.comment_indicator);
    }

    /**
     * Both factories inflate the same layout and cast the result, which holds only while that
     * layout's root is this class.
     */
    public static CommentListHeaderView newInstance(Context context) {
        return (CommentListHeaderView) ViewInflater.inflate(context, R.layout.mars__comment_list_head_view);
    }

    /**
     * Passing the parent lets the inflater use that parent when it builds the view.
     */
    public static CommentListHeaderView newInstance(ViewGroup parent) {
        return (CommentListHeaderView) ViewInflater.inflate(parent, R.layout.mars__comment_list_head_view);
    }

    @Override
    public View getView() {
        return this;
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

}
