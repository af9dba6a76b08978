/*
 * Holds one score rating row. It is a LinearLayout inflated from its layout resource whose label,
 * level and average-percent texts are found once inflation finishes and returned by getters for a
 * presenter to set.
 */
package cn.callalin.android.mars.refactor.business.comment.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class CommentScoreItemView extends LinearLayout implements MvpView {

    private TextView tvLabel;
    private TextView tvLevel;
    private TextView avgPercent;

    public CommentScoreItemView(Context context) {
        super(context);
    }

    public CommentScoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs the rating item layout's root to be this class; otherwise a
     * ClassCastException is thrown.
     */
    public static CommentScoreItemView inflate(ViewGroup parent) {
        return (CommentScoreItemView) ViewUtils.inflate(parent, R.layout.mars__score_rating_item);
    }

    public static CommentScoreItemView inflate(Context context) {
        return (CommentScoreItemView) ViewUtils.inflate(context, R.layout.mars__score_rating_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children only exist after XML inflation, so the lookups wait for this callback. An
        // instance built in code with the one-argument constructor keeps all three fields null.
        initView();
    }

    private void initView() {
        tvLabel = (TextView) findViewById(R.id.tv_label);
        tvLevel = (TextView) findViewById(R.id.tv_level);
        avgPercent = (TextView) findViewById(R.id.avg_percent);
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

    @Override
    public View getView() {
        return this;
    }
}
