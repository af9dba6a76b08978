/*
 * Shows an HTML5 page that reloads itself each time it comes back to the foreground after being
 * paused. start checks its arguments and builds the launch intent. onPause sets a flag, and the
 * next onResume uses it up by calling reload.
 */
package cn.callalin.android.mars.refactor.common.activity;

import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.Logger;

public class AutoRefreshH5Activity extends HTML5Activity {
    /**
     * Set by every onPause and cleared right after the reload, so the first onResume after
     * creation does not reload.
     */
    private boolean pendingReload;

    public static void start(Context context, HtmlExtra htmlExtra) {
        if (context == null || htmlExtra == null || StringUtils.isEmpty(htmlExtra.getOriginUrl())) {
            Logger.w("HTML5Activity", "context, htmlExtra and extra's url must be not null");
            return;
        }

        Intent intent = new Intent(context, AutoRefreshH5Activity.class);
        // A context that is not an activity has no task to join, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!ActivityUtils.isActivityContext(context)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("__core__extra_html__", htmlExtra);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (pendingReload) {
            reload();
            pendingReload = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pendingReload = true;
    }
}
