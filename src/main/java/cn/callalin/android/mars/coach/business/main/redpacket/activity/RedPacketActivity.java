/*
 * Titled screen that hosts RedPacketFragment, where the user picks an amount and buys a red
 * packet.
 */
package cn.callalin.android.mars.coach.business.main.redpacket.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.coach.business.main.redpacket.fragment.RedPacketFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class RedPacketActivity extends BaseTitleActivity {
    @Override
    public String getTitleText() {
        return "活动红包";
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, RedPacketActivity.class);
        // Android needs a new task to start an activity from a non-activity context such as the
        // application, so the flag is added only then.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shadow under the title bar is hidden before a newly created fragment is installed as
        // the content.
        getTitleShadowView().setVisibility(View.GONE);
        replaceFragment(RedPacketFragment.newInstance());
    }
}
