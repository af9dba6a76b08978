/*
 * Hosts MyGiftFragment under the base title bar. launch starts it from any Context, adding the
 * new-task flag when the context isn't an Activity. onCreate hides the title shadow and hands an
 * argument-less fragment to replaceFragment.
 */
package cn.callalin.android.mars.refactor.business.settings.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.settings.fragment.MyGiftFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class MyGiftActivity extends BaseTitleActivity {

    /**
     * Resolved once per instance when the activity object is constructed, then returned by
     * getTitleText.
     */
    private String title = StringUtils.getString(R.string.red_package_title);

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyGiftActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.INVISIBLE);

        // The cast fixes the inherited fragment field to MyGiftFragment.
        fragment = (MyGiftFragment) Fragment.instantiate(this, MyGiftFragment.class.getName(), null);
        replaceFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        return title;
    }
}
