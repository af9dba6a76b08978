/*
 * Header view for the points task area, caching three TextViews for a points clue number, the
 * total points earned and the points earned today. The factories inflate the header layout and
 * cast it. onFinishInflate then resolves the three children once, and presenters set their text
 * through the getters. No field is set until inflation finishes, so a directly constructed
 * instance returns null from each getter.
 */
package cn.callalin.android.mars.refactor.business.welfare.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class JifenTaskTitleView extends LinearLayout implements MvpView {
    private TextView gainJifenClueNum;
    private TextView totalGainJifenNum;
    private TextView todayGainJifenNum;

    public JifenTaskTitleView(Context context) {
        super(context);
    }

    public JifenTaskTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static JifenTaskTitleView inflateFromGroup(ViewGroup parent) {
        return (JifenTaskTitleView) ViewUtils.newInstance(parent, R.layout.mars__view_welfare_jifen_task_title);
    }

    public static JifenTaskTitleView inflateFromContext(Context context) {
        return (JifenTaskTitleView) ViewUtils.newInstanceFromContext(context, R.layout.mars__view_welfare_jifen_task_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // findViewById searches only this view's subtree; an id absent from the layout leaves the
        // field null rather than failing here.
        gainJifenClueNum = (TextView) findViewById(R.id.gain_jifen_clue_num);
        // 获得总积分数
        totalGainJifenNum = (TextView) findViewById(R.id.total_gain_jifen_num);
        // 当日获得积分数
        todayGainJifenNum = (TextView) findViewById(R.id.today_gain_jifen_num);
    }

    public TextView getGainJifenClueNum() {
        return gainJifenClueNum;
    }

    public TextView getTotalGainJifenNum() {
        return totalGainJifenNum;
    }

    public TextView getTodayGainJifenNum() {
        return todayGainJifenNum;
    }

    @Override
    public View getView() {
        return this;
    }
}
