/*
 * Hosts ChangeAvatarFragment under a fixed title with the title shadow hidden; start() opens it
 * from any Context.
 */
package cn.callalin.android.mars.coach.business.my.verify.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.mars.coach.business.my.verify.fragment.ChangeAvatarFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class ChangeAvatarActivity extends BaseTitleActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, ChangeAvatarActivity.class);
        // Starting an activity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android refuses the launch.
        if (!(context instanceof Activity)) {
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.INVISIBLE);
        // Stored in the inherited fragment field with no arguments, because the fragment fetches
        // its own status when it loads.
        fragment = (ChangeAvatarFragment) Fragment.instantiate(this, ChangeAvatarFragment.class.getName(), null);
        replaceFragment(fragment);
    }

    @Override
    public String getTitleText() {
        return "更换头像";
    }
}
