/*
 * A header presenter view created by inflating the saturn__owner_tag_detai_ask_header layout. Once
 * inflation finishes, it binds the total reward layout and the total money text for a presenter to
 * fill.
 */
package cn.callalin.android.saturn.owners.tagdetail.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

/**
 * @描述 车主问答的头部
 */
public class OwnerAskTagDetailHeaderView extends RelativeLayout implements PresenterView {

    public LinearLayout totalRewardLayout;

    public TextView totalMoney;

    /**
     * The two-argument constructor is the only one, as inflation from XML requires.
     */
    public OwnerAskTagDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public static final OwnerAskTagDetailHeaderView newInstance(ViewGroup parent) {
        return (OwnerAskTagDetailHeaderView) ViewInflater.inflate(parent, R.layout.saturn__owner_tag_detai_ask_header);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Both fields stay null until onFinishInflate has run, so read them only after newInstance
        // returns.
        totalRewardLayout = (LinearLayout) findViewById(R.id.ll_total_reward);
        totalMoney = (TextView) findViewById(R.id.tv_total_money);
    }

    @Override
    public View getView() {
        return this;
    }

}
