/*
 * Hosts ChangeAvatarFragment under a fixed title, with the title bar shadow hidden.
 */
package cn.callalin.android.mars.refactor.business.verify.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.mars.refactor.business.verify.fragment.ChangeAvatarFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

/**
 * 更换头像
 */
public class ChangeAvatarActivity extends BaseTitleActivity {
    public static void launch(Context context) {
        Intent intent = new Intent(context, ChangeAvatarActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, because there is no task to join.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.INVISIBLE);

        // Created with no arguments and stored in the inherited fragment field before it is
        // swapped in.
        fragment = (ChangeAvatarFragment) Fragment.instantiate(this, ChangeAvatarFragment.class.getName(), null);
        replaceFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        return "更换头像";
    }
}
