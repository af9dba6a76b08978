/*
 * Opens a screen for correcting a location. Target, id, city, address and coordinates travel as
 * string extras, and onCreate hands them unchanged to a CorrectionLocationFragment as its
 * arguments, so the EXTRA_ keys are the contract between the launcher and that fragment. finish
 * calls SoftInputUtils.toggleSoftInput before the activity closes.
 */
package cn.callalin.android.mars.coach.common.upload.activity;

import cn.callalin.android.core.utils.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.common.upload.fragment.CorrectionLocationFragment;
import cn.callalin.android.mars.core.util.SoftInputUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class CorrectionLocationActivity extends BaseTitleActivity {
    public static final String EXTRA_TARGET = "target";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_CITY = "city";
    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_LONGITUDE = "longitude";
    public static final String EXTRA_LATITUDE = "latitude";

    /**
     * Delegates to start; note the argument order is latitude, then longitude.
     */
    public static void launch(Context context, String target, String id, String city, String address,
                              String latitude, String longitude) {
        start(context, target, id, city, address, latitude, longitude);
    }

    public static void start(Context context, String target, String id,
                             String city, String address,
                             String latitude, String longitude) {
        Intent intent = new Intent(context, CorrectionLocationActivity.class);

        // Starting an activity from a non-Activity context such as an application context requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TARGET, target);
        bundle.putString(EXTRA_ID, id);
        bundle.putString(EXTRA_CITY, city);
        bundle.putString(EXTRA_ADDRESS, address);
        // Coordinates are stored as strings, not numbers, so readers must use getString with these
        // keys.
        bundle.putString(EXTRA_LATITUDE, latitude);
        bundle.putString(EXTRA_LONGITUDE, longitude);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // 关闭软键盘
        SoftInputUtils.toggleSoftInput(this);

        super.finish();
    }

    @Override
    public String getTitleText() {
        return StringUtils.getString(R.string.asmw_activity_correction_location_title);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // INVISIBLE hides the title shadow while keeping its layout space.
        getTitleShadowView().setVisibility(View.INVISIBLE);

        fragment = new CorrectionLocationFragment();
        // The whole extras bundle becomes the fragment's arguments, including any extras beyond
        // the six put by start.
        fragment.setArguments(getIntent().getExtras());
        replaceFragment(fragment);
    }
}
