/*
 * Header view that exposes three text views, bound to the ids gain_jifen_clue_num,
 * total_gain_jifen_num and today_gain_jifen_num. Both factories inflate
 * mars__item_jifen_task_title and cast its root, so that layout must have this class as its root.
 * All three fields are null until onFinishInflate runs.
 */
package cn.callalin.android.mars.coach.business.welfare.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;

public class JifenTaskTitleView extends LinearLayout implements PresenterView {

    public JifenTaskTitleView(Context context) {
        super(context);
    }

    public JifenTaskTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView gainJifenClueNum;
    public TextView totalGainJifenNum;
    public TextView todayGainJifenNum;

    /**
     * Only onFinishInflate calls this, because calling it earlier would store null in every field.
     */
    private void initView() {
        gainJifenClueNum = (TextView) findViewById(R.id.gain_jifen_clue_num);
        totalGainJifenNum = (TextView) findViewById(R.id.total_gain_jifen_num);
        todayGainJifenNum = (TextView) findViewById(R.id.today_gain_jifen_num);
    }

    public static JifenTaskTitleView newInstance(ViewGroup container) {
        return (JifenTaskTitleView) ViewInflater.inflateInParent(container, R.layout.mars__item_jifen_task_title);
    }

    public static JifenTaskTitleView newInstance(Context context) {
        return (JifenTaskTitleView) ViewInflater.inflateFromContext(context, R.layout.mars__item_jifen_task_title);
    }

    public TextView getGainJifenClueNum() {
        return gainJifenClueNum;
    }

    public TextView getTodayGainJifenNum() {
        return todayGainJifenNum;
    }

    public TextView getTotalGainJifenNum() {
        return totalGainJifenNum;
    }

    @Override
    public View getView() {
        // Returns itself, so a presenter can treat this header as a plain view.
        return this;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
}
