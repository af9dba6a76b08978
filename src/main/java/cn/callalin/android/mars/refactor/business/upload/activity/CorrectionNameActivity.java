/*
 * Hosts the school-name correction screen. start writes the target, id, school name and two badge
 * flags as extras, and onCreate passes that bundle as the arguments of a CorrectionNameFragment.
 * The fragment reads every value through the EXTRA_ constants declared here.
 */
package cn.callalin.android.mars.refactor.business.upload.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.upload.fragment.CorrectionNameFragment;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class CorrectionNameActivity extends BaseTitleActivity {
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TARGET = "target";
    public static final String EXTRA_SCHOOL_NAME = "schoolName";

    /**
     * These two booleans only decide whether the fragment shows its authenticate and sign badges.
     * They are never sent with the correction request.
     */
    public static final String EXTRA_AUTHENTICATE = "authenticate";
    public static final String EXTRA_SIGN = "sign";

    public static void start(
            Context context,
            String target,
            String id,
            String schoolName,
            boolean authenticate,
            boolean sign) {
        Intent intent = new Intent(context, CorrectionNameActivity.class);
        // A non-Activity context has no task to join, so the new-task flag is required to start
        // the activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TARGET, target);
        bundle.putString(EXTRA_ID, id);
        bundle.putString(EXTRA_SCHOOL_NAME, schoolName);
        // putBoolean stores real booleans, so the fragment's getBoolean default of false applies
        // only when a key is missing.
        bundle.putBoolean(EXTRA_AUTHENTICATE, authenticate);
        bundle.putBoolean(EXTRA_SIGN, sign);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.INVISIBLE);
        fragment = new CorrectionNameFragment();
        // The bundle goes through unchanged, so the fragment receives exactly the keys and types
        // written by start.
        fragment.setArguments(getIntent().getExtras());
        replaceFragment(fragment);
    }

    @Override
    public void finish() {
        MarsCoreUtils.onActivityFinish(this);
        super.finish();
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getString(R.string.mars_student__correction_name);
    }
}
