/*
 * Hosts the location-correction screen. start packs a target, id, city, address and two coordinate
 * strings into intent extras, and onCreate hands those same extras unchanged to a
 * CorrectionLocationFragment as its arguments. The EXTRA_ constants are the keys shared by both
 * ends, so the fragment reads exactly what start wrote.
 */
package cn.callalin.android.mars.refactor.business.upload.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.upload.fragment.CorrectionLocationFragment;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class CorrectionLocationActivity extends BaseTitleActivity {
    /**
     * CorrectionLocationFragment reads these constants directly, so both ends stay in step if a
     * value changes. EXTRA_CITY is written by start, but the fragment never reads it.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_LONGITUDE = "longitude";
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_TARGET = "target";
    public static final String EXTRA_CITY = "city";

    public static void start(
            Context context,
            String target,
            String id,
            String city,
            String address,
            String latitude,
            String longitude) {
        Intent intent = new Intent(context, CorrectionLocationActivity.class);
        // A non-Activity context such as the application context has no task to join, so Android
        // requires FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TARGET, target);
        bundle.putString(EXTRA_ID, id);
        bundle.putString(EXTRA_CITY, city);
        bundle.putString(EXTRA_ADDRESS, address);
        // Coordinates travel as strings and the fragment parses them with Double.valueOf, so
        // callers must pass decimal text such as "39.915".
        bundle.putString(EXTRA_LATITUDE, latitude);
        bundle.putString(EXTRA_LONGITUDE, longitude);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.INVISIBLE);
        fragment = new CorrectionLocationFragment();
        // The fragment is given the whole extras bundle built in start, so it sees every key
        // written there.
        fragment.setArguments(getIntent().getExtras());
        replaceFragment(fragment);
    }

    @Override
    public void finish() {
        // Calls MarsCoreUtils.onActivityFinish before the framework finish runs.
        // CorrectionNameActivity overrides finish the same way.
        MarsCoreUtils.onActivityFinish(this);
        super.finish();
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getString(R.string.mars_student__correction_location);
    }
}
