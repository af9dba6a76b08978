/*
 * Hosts GiftRankingFragment under the base title bar, with a fixed title. launch starts it from
 * any Context. onCreate hides the title shadow and hands an argument-less fragment to
 * replaceFragment.
 */
package cn.callalin.android.mars.refactor.business.settings.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.mars.refactor.business.settings.fragment.GiftRankingFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class GiftRankingActivity extends BaseTitleActivity {
    public static void launch(Context context) {
        Intent intent = new Intent(context, GiftRankingActivity.class);
        // The new-task flag is added only for non-Activity contexts, because Android requires it
        // there.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.INVISIBLE);

        fragment = (GiftRankingFragment) Fragment.instantiate(this, GiftRankingFragment.class.getName(), null);
        replaceFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        // The title is a literal here rather than a string resource.
        return "礼物数量TOP 100";
    }
}
