/*
 * Opens a titled screen that hosts StudentInquiryFragment and passes the caller's header data
 * through the launch intent. launch stores the header model under the "settled_data" key, and
 * onCreate hands the whole extras bundle to the fragment as its arguments. The key written here
 * must match the one the fragment reads in its own onCreate.
 */
package cn.callalin.android.mars.school.business.main.detail.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.mars.school.business.main.detail.fragment.StudentInquiryFragment;
import cn.callalin.android.mars.school.common.CommonPageHeaderDataModel;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

/**
 *  学员询价
 */
public class StudentInquiryActivity extends BaseTitleActivity {

    public static void launch(Context context, CommonPageHeaderDataModel settledMode) {
        Intent intent = new Intent(context, StudentInquiryActivity.class);
        // A context that is not an Activity has no task to start into, so Android needs
        // FLAG_ACTIVITY_NEW_TASK or startActivity fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("settled_data", settledMode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "学员询价";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The intent extras become the fragment arguments unchanged, so the "settled_data" entry
        // reaches the fragment as written by launch.
        StudentInquiryFragment fragment = (StudentInquiryFragment) Fragment.instantiate(this, StudentInquiryFragment.class.getName(), getIntent().getExtras());
        replaceFragment(fragment);
        getTitleShadowView().setVisibility(View.GONE);
    }

}
