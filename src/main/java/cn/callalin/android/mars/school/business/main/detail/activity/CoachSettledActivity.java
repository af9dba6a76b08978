package cn.callalin.android.mars.school.business.main.detail.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import cn.callalin.android.mars.school.business.main.detail.fragment.CoachSettledFragment;
import cn.callalin.android.mars.school.common.CommonPageHeaderDataModel;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

/**
 *  已入驻教练
 */
public class CoachSettledActivity extends BaseTitleActivity {

    /**
     * Starts this screen with the header model under "settled_data", which the fragment reads.
     */
    public static void start(Context context, CommonPageHeaderDataModel settledModel) {
        Intent intent = new Intent(context, CoachSettledActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("settled_data", settledModel);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "已入驻教练";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Fragment fragment = Fragment.instantiate(this, CoachSettledFragment.class.getName(), getIntent().getExtras());
        replaceFragment(fragment);
        getTitleShadowView().setVisibility(View.GONE);
    }
}
