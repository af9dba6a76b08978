package util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.core.permission.model.PermissionsResult;

/** The location and recording screens ask for permissions this way before they go on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class PermissionHelperTest {
    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String RECORD = Manifest.permission.RECORD_AUDIO;

    @Test
    public void asksForMissingPermissionsAndHandsBackEachAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionsResult[] answer = new PermissionsResult[1];
        PermissionHelper.requestPermissions(activity, result -> answer[0] = result, LOCATION, RECORD);
        shadowOf(Looper.getMainLooper()).idle();
        // the system's permission screen is asked for both
        assertArrayEquals(new String[]{LOCATION, RECORD}, shadowOf(activity).getNextStartedActivityForResult()
                .intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));

        activity.getFragmentManager().findFragmentByTag("PermissionHelper").onRequestPermissionsResult(1,
                new String[]{LOCATION, RECORD},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertFalse(answer[0].getGrantedAll());
        assertTrue(answer[0].getList().get(0).getGranted());
        assertFalse(answer[0].getList().get(1).getGranted());

        // granted ones are answered at once
        shadowOf(activity.getApplication()).grantPermissions(LOCATION);
        PermissionHelper.requestPermissions(activity, result -> answer[0] = result, LOCATION);
        assertTrue(answer[0].getGrantedAll());
    }
}
