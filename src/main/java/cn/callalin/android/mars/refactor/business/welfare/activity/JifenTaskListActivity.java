/*
 * Title-bar screen that hosts JifenTaskListFragment with the bar's shadow hidden. When it is
 * destroyed it sends a broadcast with a reset action so that listeners can refresh their coin task
 * list.
 */
package cn.callalin.android.mars.refactor.business.welfare.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.refactor.business.welfare.fragment.JifenTaskListFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class JifenTaskListActivity extends BaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, JifenTaskListActivity.class);
        // Starting an activity from a non-Activity context such as a service or the application
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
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
        // The fragment is created by class name through Fragment.instantiate, with no arguments
        // bundle.
        replaceFragment(JifenTaskListFragment.instantiate(this, JifenTaskListFragment.class.getName()));
    }

    @Override
    protected String getTitleText() {
        return "金币任务";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent through the application context from CallalinConfig with only an action string, so
        // any registered receiver for that action gets it after super.onDestroy has run.
        final Intent welfareIntent =new Intent("RESET_WELFARE_PAGE_COIN_TASK_LIST");
        CallalinConfig.getContext().sendBroadcast(welfareIntent);
    }
}
