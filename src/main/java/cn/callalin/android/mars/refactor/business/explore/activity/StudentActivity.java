/*
 * Hosts a StudentFragment for one student group. launch puts the group id and title into intent
 * extras, and onCreate reads them back before it creates the fragment.
 */
package cn.callalin.android.mars.refactor.business.explore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.refactor.business.explore.fragment.StudentFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class StudentActivity extends BaseTitleActivity {
    private long group;
    private String groupName;

    public static void launch(Context context, long group, String groupName) {
        Intent intent = new Intent(context, StudentActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("__extra_group__", group);
        intent.putExtra("__extra_group_name__", groupName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.GONE);

        // Must run before replaceFragment, because the fragment is built from the group read here.
        loadExtras();
        // The long id is narrowed to int by the cast, so only values in int range pass through
        // unchanged.
        replaceFragment(StudentFragment.newInstance((int) group));
    }

    private void loadExtras() {
        Intent intent = getIntent();
        // A missing extra gives group 0 and a null title.
        group = intent.getLongExtra("__extra_group__", 0);
        groupName = intent.getStringExtra("__extra_group_name__");

        setTitle(groupName);
    }

    @Override
    protected String getTitleText() {
        return groupName;
    }

}
