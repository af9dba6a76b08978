/*
 * Inflates one score row holding a label, a level and an average-percent text view, and exposes
 * these views to a presenter. The references are looked up by id once inflation finishes.
 */
package cn.callalin.android.mars.coach.business.tools.comment.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;

public class CommentScoreItemView extends LinearLayout implements PresenterView {
    /**
     * These fields stay null until onFinishInflate has run.
     */
    public TextView tvLabel;
    public TextView tvLevel;
    public TextView avgPercent;

    public CommentScoreItemView(Context context) {
        super(context);
    }

    public CommentScoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The lookups must wait for inflation, because the child views are created from the layout
        // only then.
        initView();
    }

    private void initView() {
        tvLabel = (TextView) findViewById(R.id.tv_label);
        tvLevel = (TextView) findViewById(R.id.tv_level);
        avgPercent = (TextView) findViewById(R.id.avg_percent);
    }

    /**
     * Both factories inflate the same layout and cast the result, which works only while that
     * layout's root element is this class.
     */
    public static CommentScoreItemView newInstance(Context context) {
        return (CommentScoreItemView) ViewInflater.inflate(context, R.layout.mars__comment_info_item_score_view);
    }

    public static CommentScoreItemView newInstance(ViewGroup parent) {
        return (CommentScoreItemView) ViewInflater.inflate(parent, R.layout.mars__comment_info_item_score_view);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getTvLabel() {
        return tvLabel;
    }

    public TextView getTvLevel() {
        return tvLevel;
    }

    public TextView getAvgPercent() {
        return avgPercent;
    }

}
