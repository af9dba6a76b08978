/*
 * Row that shows a label, a level and an average percent, inflated from a layout and given to
 * presenters through getView and getters.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view;

import cn.callalin.android.mars.R;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommentScoreItemView extends LinearLayout implements PresenterView {
    public CommentScoreItemView(Context context) {
        super(context);
    }

    public CommentScoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CommentScoreItemView newInstance(ViewGroup parent) {
        return (CommentScoreItemView) ViewInflater.inflate(parent, R.layout.mars__jiaxiao_comment_info_detail_score_item);
    }

    /**
     * This overload inflates mars__comment_info_detail_score_item, while the parent overload
     * inflates mars__jiaxiao_comment_info_detail_score_item; whichever is used, its root must be
     * this class and it must carry tv_label, tv_level and avg_percent for initView.
     */
    public static CommentScoreItemView newInstance(Context context) {
        return (CommentScoreItemView) ViewInflater.inflate(context, R.layout.mars__comment_info_detail_score_item);
    }

    public TextView tvLabel;
    public TextView tvLevel;
    public TextView avgPercent;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Runs once from onFinishInflate; on a view built with a constructor alone these fields stay
     * null.
     */
    private void initView() {
        tvLabel = (TextView) findViewById(R.id.tv_label);
        tvLevel = (TextView) findViewById(R.id.tv_level);
        avgPercent = (TextView) findViewById(R.id.avg_percent);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getAvgPercent() {
        return avgPercent;
    }

    public TextView getTvLabel() {
        return tvLabel;
    }

    public TextView getTvLevel() {
        return tvLevel;
    }
}
