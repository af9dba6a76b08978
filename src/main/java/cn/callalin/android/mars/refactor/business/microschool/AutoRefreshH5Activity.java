/*
 * Opens a web page screen that reloads its content each time it comes back to the foreground after
 * a pause. The static start method checks its inputs, puts the page description into an intent and
 * launches the activity. onPause sets a flag that onResume consumes to trigger one reload.
 */
package cn.callalin.android.mars.refactor.business.microschool;

import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;

public class AutoRefreshH5Activity extends HTML5Activity {
    /**
     * Set by onPause and cleared by onResume, so the first resume after creation does not reload,
     * and a single pause causes exactly one reload.
     */
    private boolean wasPaused;

    public static void start(Context context, HtmlExtra htmlExtra) {
        // A missing context, missing extra or empty origin URL only logs a warning and launches
        // nothing.
        if (context == null || htmlExtra == null || StringUtils.isEmpty(htmlExtra.getOriginUrl())) {
            LogUtils.w("HTML5Activity", "context, htmlExtra and extra's url must be not null");
            return;
        }
        Intent intent = new Intent(context, AutoRefreshH5Activity.class);
        // A non-activity context needs a new task to start an activity
        if (!ActivityUtils.isActivityContext(context)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("__core__extra_html__", htmlExtra);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload the page when coming back after having been paused
        if (wasPaused) {
            reload();
            wasPaused = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        wasPaused = true;
    }
}
