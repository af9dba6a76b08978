/*
 * Shows one Subject200VoiceFragment under a title bar with a text button that toggles the fragment
 * between editing and saving, after making sure the user is logged in. The button's label is the
 * only record of the mode: "编辑" means idle and "保存" means editing. A long-touch local broadcast,
 * registered in onCreate and unregistered in onDestroy, enters editing the same way a tap does.
 * Back presses while the fragment reports EDITING ask for confirmation before leaving.
 */
package cn.callalin.android.mars.refactor.business.voice.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UiUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.voice.adapter.VoiceAdapter;
import cn.callalin.android.mars.coach.common.LogHelper;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.business.voice.fragment.Subject200VoiceFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class Subject2VoiceActivity extends BaseTitleActivity {
    private Subject200VoiceFragment voiceFragment;
    private TextView editButton;
    /**
     * Only moves from idle into editing; when the label already reads "保存" a long touch does
     * nothing, so saving is always left to the button.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("LONG_TOUCH_BROAD_CAST")) {
                if (!MarsUserManager.getInstance().isLogin()) {
                    MarsUserManager.getInstance().login();
                } else {
                    if ("编辑".equals(editButton.getText().toString())) {
                        editButton.setText("保存");
                        voiceFragment.startEdit();
                    }
                }
            }
        }
    };

    /**
     * Without FLAG_ACTIVITY_NEW_TASK, starting an activity from a non-Activity context such as the
     * application context throws, so the flag is added only in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, Subject2VoiceActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleShadowView().setVisibility(View.GONE);

        // The fragment is created before the button and receiver can be used, since both call
        // startEdit or save on it.
        voiceFragment = Subject200VoiceFragment.newInstance();
        replaceFragment(voiceFragment);

        editButton = new TextView(this);
        editButton.setText("编辑");
        editButton.setTextColor(getResources().getColor(R.color.mars__black_333333));
        editButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Full bar height with a 15dp right margin keeps the label vertically aligned with the
        // title and off the screen edge.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, UiUtils.dipToPx(15), 0);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MarsUserManager.getInstance().isLogin()) {
                    MarsUserManager.getInstance().login();
                } else {
                    // A tap on "编辑" starts editing and logs the event; a tap on "保存" saves and
                    // restores the idle label, so the label and the fragment mode change together.
                    if ("编辑".equals(editButton.getText().toString())) {
                        editButton.setText("保存");
                        voiceFragment.startEdit();
                        LogHelper.logEvent("编辑-科二播报");
                    } else {
                        editButton.setText("编辑");
                        voiceFragment.save();
                    }
                }
            }
        });
        getTitleView().addRightView(editButton, layoutParams);
        // Registered last, after editButton and voiceFragment are assigned, because the receiver
        // dereferences both.
        registerLongTouchReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLongTouchReceiver();
    }

    private void registerLongTouchReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LONG_TOUCH_BROAD_CAST");
        CallalinConfig.getLocalBroadcastManager().registerReceiver(receiver, intentFilter);
    }

    private void unregisterLongTouchReceiver() {
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(receiver);
    }

    @Override
    protected String getTitleText() {
        return "科二播报";
    }

    @Override
    public void onBackPressed() {
        // Only the fragment's own mode decides whether to confirm; the label is not consulted
        // here.
        if (voiceFragment.getMode() == VoiceAdapter.Mode.EDITING) {
            new AlertDialog.Builder(this)
                    .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Qualified super from inside the listener calls the base back
                            // handling directly, skipping this override so the dialog is not shown
                            // again.
                            Subject2VoiceActivity.super.onBackPressed();
                        }
                    })
                    .setPositiveButton("继续编辑", null)
                    .setMessage("是否放弃对资料的编辑")
                    .setTitle("提示")
                    .show();
        } else {
            super.onBackPressed();
        }
    }
}
