/*
 * A reward report presenter view, obtained through newInstance, that exposes its report row, type
 * icon, marquee, tips area, name, invite count and bottom divider as fields. The fields are bound
 * in onFinishInflate, so they are usable once newInstance returns and null before.
 */
package cn.callalin.android.saturn.owners.tagdetail.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.owners.tagdetail.widget.RewardMarqueeView;

/**
 * @描述 悬赏动态
 */
public class OwnerRewardReportView extends LinearLayout implements PresenterView {

    public LinearLayout reportLayout;
    public ImageView reportTypeIcon;

    public RewardMarqueeView rewardMarquee;
    public ViewGroup tipsLayout;
    public TextView nameView;
    public TextView inviteCount;
    public View divider;

    /**
     * With only the XML constructor, the view cannot be built in code without inflation.
     */
    public OwnerRewardReportView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public static OwnerRewardReportView newInstance(ViewGroup parent) {
        return (OwnerRewardReportView) ViewInflater.inflate(parent, R.layout.saturn__owner_rewad_report);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Each cast expects the matching widget type in the layout. A different type throws
        // ClassCastException, and a missing id leaves the field null.
        reportLayout = (LinearLayout) findViewById(R.id.reward_report_ll);
        reportTypeIcon = (ImageView) findViewById(R.id.reward_report_type_iv);
        rewardMarquee = (RewardMarqueeView) findViewById(R.id.reward_marquee);
        tipsLayout = (ViewGroup) findViewById(R.id.fl_tips);
        nameView = (TextView) findViewById(R.id.tv_name);
        inviteCount = (TextView) findViewById(R.id.tv_invite_count);
        divider = findViewById(R.id.reward_report_bottom_divider);
    }

    @Override
    public View getView() {
        return this;
    }
}
