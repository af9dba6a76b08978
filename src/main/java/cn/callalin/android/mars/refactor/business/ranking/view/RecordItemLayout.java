/*
 * Shows two score records side by side in a row inflated from mars__record_layout. After
 * inflation, onFinishInflate caches the two time TextViews and the two score TextViews.
 * bindRecords then fills each side from its model or hides it, so bindRecords must only be called
 * on an inflated instance.
 */
package cn.callalin.android.mars.refactor.business.ranking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.RecordItemModel;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * 并排显示两条成绩记录，没有数据的一侧不可见
 */
public class RecordItemLayout extends RelativeLayout implements BaseView {
    private TextView firstTimeView;
    private TextView firstScoreView;
    private TextView secondTimeView;
    private TextView secondScoreView;

    public RecordItemLayout(Context context) {
        super(context);
    }

    public RecordItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires that the view ViewInflater returns for mars__record_layout is a
     * RecordItemLayout; any other root type throws ClassCastException.
     */
    public static RecordItemLayout inflate(Context context) {
        return (RecordItemLayout) ViewInflater.inflate(context, R.layout.mars__record_layout);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The four view fields stay null until this runs, and it runs only when the view is
        // inflated from XML; a layout built only with a constructor has no children to find.
        initView();
    }

    private void initView() {
        firstTimeView = (TextView) findViewById(R.id.time1);
        firstScoreView = (TextView) findViewById(R.id.score1);
        secondTimeView = (TextView) findViewById(R.id.time2);
        secondScoreView = (TextView) findViewById(R.id.score2);
    }

    public void bindRecords(RecordItemModel first, RecordItemModel second) {
        // INVISIBLE rather than GONE keeps the empty side's space, so the filled side stays in its
        // column. Hidden views keep whatever text they held before, because text is only set for
        // non-null records.
        firstTimeView.setVisibility(first == null ? INVISIBLE : VISIBLE);
        firstScoreView.setVisibility(first == null ? INVISIBLE : VISIBLE);

        secondTimeView.setVisibility(second == null ? INVISIBLE : VISIBLE);
        secondScoreView.setVisibility(second == null ? INVISIBLE : VISIBLE);

        if (first != null) {
            firstTimeView.setText(first.getRemark());
            firstScoreView.setText(first.getScore());
        }

        if (second != null) {
            secondTimeView.setText(second.getRemark());
            secondScoreView.setText(second.getScore());
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
