/*
 * Title-bar screen that hosts WelfareMakeMoneyFragment with the bar's shadow hidden. start is its
 * entry point, and it adds the new-task flag when the caller is not an Activity.
 */
package cn.callalin.android.mars.refactor.business.welfare.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.refactor.business.welfare.fragment.WelfareMakeMoneyFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class MoneyTaskListActivity extends BaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MoneyTaskListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when the caller is not an Activity; without it
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉ActionBar正下方的阴影
        getTitleShadowView().setVisibility(View.INVISIBLE);
        // The fragment is created by class name with no arguments bundle, so it needs no input
        // from this screen.
        replaceFragment(WelfareMakeMoneyFragment.instantiate(this, WelfareMakeMoneyFragment.class.getName()));
    }

    @Override
    protected String getTitleText() {
        return "赚钱任务";
    }

}
