/*
 * An HTML5Activity that reloads its page on every return to the foreground after a pause, so the
 * page is fetched again whenever the user comes back to it.
 */
package cn.callalin.android.mars.coach.common.activity;

import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;

import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;

public class AutoRefreshH5Activity extends HTML5Activity {

    /**
     * Set in onPause and cleared after the reload in onResume; the first onResume after creation
     * sees false and does not reload.
     */
    public boolean wasPaused;

    /**
     * Returns without starting anything if the context, the extra or its origin URL is missing; a
     * context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void start(Context context, HtmlExtra extra) {
        if (context == null || extra == null || StringUtils.isEmpty(extra.getOriginUrl())) {
            Logger.w("HTML5Activity", "context, htmlExtra and extra's url must be not null");
            return;
        }

        Intent intent = new Intent(context, AutoRefreshH5Activity.class);
        if (!ActivityUtils.isActivity(context)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("__core__extra_html__", extra);
        context.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        wasPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasPaused) {
            reload();
            wasPaused = false;
        }
    }
}
