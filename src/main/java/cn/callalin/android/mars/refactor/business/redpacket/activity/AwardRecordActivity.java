/*
 * Hosts the award record list as a titled screen with the title shadow hidden, placing a fresh
 * AwardRecordFragment as its content.
 */
package cn.callalin.android.mars.refactor.business.redpacket.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.refactor.business.redpacket.fragment.AwardRecordFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

/**
 * 红包抽奖记录
 */
public class AwardRecordActivity extends BaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AwardRecordActivity.class);
        // Starting an activity from a non-Activity context, such as an application context,
        // requires FLAG_ACTIVITY_NEW_TASK, otherwise Android rejects the call.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.GONE);
        // A new fragment instance is placed on every onCreate, including after recreation.
        replaceFragment(AwardRecordFragment.newInstance());
    }

    @Override
    protected String getTitleText() {
        return "红包抽奖记录";
    }
}
