/*
 * Shows one score rating row with a label, a level and an average percentage, binding those three
 * TextViews after inflation and exposing them through getters for a presenter to fill.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class CommentScoreItemView extends LinearLayout implements MvpView {

    public CommentScoreItemView(Context context) {
        super(context);
    }

    public CommentScoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CommentScoreItemView inflateFromParent(ViewGroup parent) {
        return (CommentScoreItemView) InflateUtils.inflateWithParent(parent, R.layout.mars_jiaxiao_score_rating_item);
    }

    public static CommentScoreItemView inflateFromContext(Context context) {
        // This helper inflates a different layout resource from inflateFromParent, so both layouts
        // need the tv_label, tv_level and avg_percent ids for the getters to return views.
        return (CommentScoreItemView) InflateUtils.inflateWithContext(context, R.layout.mars__score_rating_item);
    }

    private TextView tvLabel;
    private TextView tvLevel;
    private TextView avgPercent;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only after XML inflation; a view built directly from a constructor leaves all three
        // fields null.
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
