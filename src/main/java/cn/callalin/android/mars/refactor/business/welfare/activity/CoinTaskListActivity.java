/*
 * Hosts the coin task list screen: start opens it from any Context, onCreate hides the title bar's
 * right view and shows the task list fragment, and onDestroy sends a local broadcast that the
 * welfare coin fragment listens for to reload its task groups.
 */
package cn.callalin.android.mars.refactor.business.welfare.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.refactor.business.welfare.fragment.CoinTaskListFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class CoinTaskListActivity extends BaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, CoinTaskListActivity.class);
        // A Context that is not an Activity has no task to start into, so Android needs
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleRightView().setVisibility(View.INVISIBLE);

        Fragment fragment = CoinTaskListFragment.instantiate(this, CoinTaskListFragment.class.getName());
        replaceFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        return "金币任务";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the welfare page reload its coin task list
        Intent intent = new Intent("RESET_WELFARE_PAGE_COIN_TASK_LIST");
        CallalinConfig.getLocalBroadcastManager().sendBroadcast(intent);
    }
}
