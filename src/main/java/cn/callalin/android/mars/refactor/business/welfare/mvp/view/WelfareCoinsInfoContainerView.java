/*
 * Binds the three coin-count text views once in onFinishInflate, and callers write their numbers
 * into the TextViews returned by the getters. This class has no inflate helper; built through its
 * constructors alone it has no children, and every getter returns null. getView returns the
 * container itself.
 */
package cn.callalin.android.mars.refactor.business.welfare.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 福利页展示金币数的UI
 */
public class WelfareCoinsInfoContainerView extends LinearLayout implements MvpView {
    private TextView gainCoinsClueNum;
    private TextView totalGainCoinsNum;
    private TextView todayGainCoinsNum;

    public WelfareCoinsInfoContainerView(Context context) {
        super(context);
    }

    public WelfareCoinsInfoContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // findViewById returns null for an id the layout does not contain, and the cast lets that
        // null through, so a missing id only shows up later as a NullPointerException in the
        // caller.
        gainCoinsClueNum = (TextView) findViewById(R.id.gain_coins_clue_num);
        totalGainCoinsNum = (TextView) findViewById(R.id.total_gain_coins_num);
        todayGainCoinsNum = (TextView) findViewById(R.id.today_gain_coins_num);
    }

    public TextView getGainCoinsClueNum() {
        return gainCoinsClueNum;
    }

    public TextView getTotalGainCoinsNum() {
        return totalGainCoinsNum;
    }

    public TextView getTodayGainCoinsNum() {
        return todayGainCoinsNum;
    }

    @Override
    public View getView() {
        return this;
    }
}
