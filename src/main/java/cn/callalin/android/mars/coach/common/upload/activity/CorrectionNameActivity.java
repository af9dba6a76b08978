/*
 * Opens a screen for correcting a school name. Target, id and name travel as string extras and the
 * authenticate and sign flags as booleans, and onCreate passes the whole bundle to a
 * CorrectionNameFragment as its arguments. Readers of the flags must use getBoolean with these
 * keys. finish calls SoftInputUtils.toggleSoftInput before closing.
 */
package cn.callalin.android.mars.coach.common.upload.activity;

import cn.callalin.android.core.utils.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.common.upload.fragment.CorrectionNameFragment;
import cn.callalin.android.mars.core.util.SoftInputUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class CorrectionNameActivity extends BaseTitleActivity {
    public static final String EXTRA_TARGET = "target";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_SCHOOL_NAME = "schoolName";
    public static final String EXTRA_AUTHENTICATE = "authenticate";
    public static final String EXTRA_SIGN = "sign";

    public static void launch(Context context, String target, String id, String schoolName,
                              boolean authenticate, boolean sign) {
        // Thin alias for start with the same argument order.
        start(context, target, id, schoolName, authenticate, sign);
    }

    public static void start(Context context, String target, String id,
                             String schoolName, boolean authenticate,
                             boolean sign) {
        Intent intent = new Intent(context, CorrectionNameActivity.class);

        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TARGET, target);
        bundle.putString(EXTRA_ID, id);
        bundle.putString(EXTRA_SCHOOL_NAME, schoolName);
        // Unlike the other extras, these two are stored as booleans.
        bundle.putBoolean(EXTRA_AUTHENTICATE, authenticate);
        bundle.putBoolean(EXTRA_SIGN, sign);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // 关闭输入键盘
        SoftInputUtils.toggleSoftInput(this);
        super.finish();
    }

    @Override
    public String getTitleText() {
        return StringUtils.getString(R.string.asmw_activity_correction_name_title);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // INVISIBLE hides the title shadow but keeps the space it occupies.
        getTitleShadowView().setVisibility(View.INVISIBLE);

        fragment = new CorrectionNameFragment();
        // The fragment reads these arguments with the EXTRA_ keys defined above.
        fragment.setArguments(getIntent().getExtras());

        replaceFragment(fragment);
    }

}
