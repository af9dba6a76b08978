/*
 * Hosts ChangeAvatarFragment in a titled screen. onCreate hides the title action view, creates the
 * fragment with no arguments, and swaps it in as the current fragment.
 */
package cn.callalin.android.mars.coach.business.mine.verify.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.mars.coach.business.mine.verify.fragment.ChangeAvatarFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class ChangeAvatarActivity extends BaseTitleActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, ChangeAvatarActivity.class);
        // A non-Activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is added;
        // when launched from an Activity, the new screen joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleActionView().setVisibility(View.INVISIBLE);
        currentFragment = (ChangeAvatarFragment) Fragment.instantiate(this,
                ChangeAvatarFragment.class.getName(), null);
        replaceFragment(currentFragment);
    }

    @Override
    protected String getTitleText() {
        return "更换头像";
    }
}
