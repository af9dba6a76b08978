/*
 * Hosts the school verification fragment under a title bar. start() launches it from any context,
 * and onCreate builds the fragment, hands it the launching intent's extras as arguments and hides
 * the title shadow.
 */
package cn.callalin.android.mars.school.business.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class SchoolVerifyInfoActivity extends BaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SchoolVerifyInfoActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return "身份信息";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SchoolVerifyInfoFragment fragment = (SchoolVerifyInfoFragment) Fragment.instantiate(
                this, SchoolVerifyInfoFragment.class.getName(), null);
        fragment.setArguments(getIntent().getExtras());
        replaceFragment(fragment);
        getTitleShadowView().setVisibility(View.GONE);
    }
}
