/*
 * Screen showing the coin task list, which it gets by placing a JifenTaskListFragment under a
 * title bar whose shadow is hidden; start() opens it from any Context.
 */
package cn.callalin.android.mars.coach.business.welfare.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.mars.coach.business.welfare.fragment.JifenTaskListFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class JifenTaskListActivity extends BaseTitleActivity {

    /**
     * Opens this screen from any Context, adding the new-task flag only when the caller is not an
     * Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, JifenTaskListActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context such as an Application or Service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // INVISIBLE rather than GONE, so the shadow view still keeps its space in the layout.
        getTitleShadowView().setVisibility(View.INVISIBLE);
        replaceFragment(Fragment.instantiate(this, JifenTaskListFragment.class.getName()));
    }

    @Override
    public String getTitleText() {
        return "金币任务";
    }

}
