/*
 * Header for a comment list that shows a score, a score count, a tag view and a look-more entry.
 * Inflation through either newInstance overload ends in onFinishInflate, which calls initView to
 * look up each child by id and store it in a public field. The getters return those same
 * references. A view built with a plain constructor is never inflated from XML, so all of its
 * fields stay null.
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
import android.widget.TextView;

import cn.callalin.android.mars.coach.business.tools.comment.mvp.view.MultiLineTagsView;

public class CommentListHeaderView extends LinearLayout implements PresenterView {

    /**
     * Public and also exposed by getters; presenters may use either, and both give the same child
     * once initView has run.
     */
    public LinearLayout scoreLayout;
    public TextView tvScore;
    public TextView tvScoreCount;
    public LinearLayout layoutInfoScorePanel;
    public MultiLineTagsView tagsView;
    public TextView tvLookMore;
    public LinearLayout llLookMore;
    public TextView tvHasNoScore;
    public ImageView ivArrow;

    public CommentListHeaderView(Context context) {
        super(context);
    }

    public CommentListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CommentListHeaderView newInstance(ViewGroup parent) {
        return (CommentListHeaderView) ViewInflater.inflate(parent, R.layout.mars__jiaxiao_comment_list_header);
    }

    public static CommentListHeaderView newInstance(Context context) {
        return (CommentListHeaderView) ViewInflater.inflate(context, R.layout.mars__jiaxiao_comment_list_header);
    }

    /**
     * Android calls this only after the XML children exist, so the lookups in initView must come
     * after super.onFinishInflate.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each cast assumes the element with that id in mars__jiaxiao_comment_list_header has the
     * field's type; a missing id leaves the field null instead of failing here.
     */
    private void initView() {
        scoreLayout = (LinearLayout) findViewById(R.id.layout_score);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvScoreCount = (TextView) findViewById(R.id.tv_score_count);
        layoutInfoScorePanel = (LinearLayout) findViewById(R.id.layout_info_score_panel);
        tvHasNoScore = (TextView) findViewById(R.id.tv_hasNoScore);
        tagsView = (MultiLineTagsView) findViewById(R.id.tags_view);
        tvLookMore = (TextView) findViewById(R.id.tv_look_more);
        llLookMore = (LinearLayout) findViewById(R.id.ll_look_more);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
    }

    @Override
    public View getView() {
        return this;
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
}
