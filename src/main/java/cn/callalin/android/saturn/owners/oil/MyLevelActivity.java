/*
 * My-level screen: hosts a MyLevelFragment and adds a "等级特权" text button on the right of the title
 * bar, whose clicks go to LevelPrivilegeClickListener. Page statistics start in onStart and end in
 * onStop, so each start is paired with a stop.
 */
package cn.callalin.android.saturn.owners.oil;

import app.saturn.SaturnUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.activity.SaturnBaseTitleActivity;

import level.LevelPrivilegeClickListener;
import level.MyLevelFragment;

import statistics.StatisticsLogger;

/**
 * 我的等级页
 */
public class MyLevelActivity extends SaturnBaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MyLevelActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as an application context.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "我的等级";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fragment and addFragment are inherited from SaturnBaseTitleActivity.
        fragment = (MyLevelFragment) Fragment.instantiate(this, MyLevelFragment.class.getName());
        addFragment(fragment);

        TextView textView = new TextView(this);
        textView.setText("等级特权");
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(getResources().getColor(R.color.saturn__my_level_top_right_text_color));
        textView.setOnClickListener(new LevelPrivilegeClickListener(this));
        // Left and right padding of 16 dp, converted to pixels by SaturnUtils.dipToPx; top and
        // bottom padding stay 0 so the text fills the bar height.
        int padding16px = SaturnUtils.dipToPx(16f);
        textView.setPadding(padding16px, 0, padding16px, 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A MATCH_PARENT height with centered gravity keeps the label vertically centered in the
        // title bar.
        layoutParams.gravity = Gravity.CENTER;
        getTitleView().addRightView(textView, layoutParams);
    }

    @Override
    public void onStart() {
        super.onStart();
        StatisticsLogger.onPageStart("我的等级页");
    }

    @Override
    public void onStop() {
        super.onStop();
        StatisticsLogger.onPageEnd("我的等级页");
    }

    @Override
    public String getTitleText() {
        return "我的等级";
    }
}
