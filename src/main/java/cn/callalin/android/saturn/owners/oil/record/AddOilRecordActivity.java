/*
 * Add-oil-record screen: a title activity whose only content is an AddOilRecordFragment, titled
 * and tracked as "加油记录".
 */
package cn.callalin.android.saturn.owners.oil.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.saturn.core.activity.SaturnBaseTitleActivity;

import oilrecord.AddOilRecordFragment;

public class AddOilRecordActivity extends SaturnBaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AddOilRecordActivity.class);
        // NEW_TASK is added only for non-Activity contexts, which cannot start an activity into an
        // existing task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "加油记录";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment.instantiate builds the fragment by class name with no arguments, so nothing
        // from the launch intent reaches it.
        fragment = (AddOilRecordFragment) Fragment.instantiate(this, AddOilRecordFragment.class.getName());
        addFragment(fragment);
    }

    @Override
    public String getTitleText() {
        return "加油记录";
    }
}
