/*
 * Hosts AskPriceSwitchFragment under the base title bar, with its title taken from a string
 * resource. launch starts the screen from any Context. onCreate hides the title shadow, creates
 * the fragment without arguments and hands it to replaceFragment.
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
import cn.callalin.android.mars.refactor.business.settings.fragment.AskPriceSwitchFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class AskPriceSwitchActivity extends BaseTitleActivity {
    public static void launch(Context context) {
        Intent intent = new Intent(context, AskPriceSwitchActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.INVISIBLE);

        // The result is stored in the inherited fragment field before replaceFragment shows it.
        fragment = (AskPriceSwitchFragment) Fragment.instantiate(this, AskPriceSwitchFragment.class.getName(), null);
        replaceFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getString(R.string.ask_price_switch_title);
    }
}
