/*
 * Long-click handler that passes the current activity, if there is one, to ActivityLauncher.open.
 * It returns false either way, so the long click is never reported as consumed.
 */
package app.saturn;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;

public final class SaturnLongClickListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View v) {
        Activity activity = CallalinConfig.getCurrentActivity();
        if (activity == null) {
            return false;
        }

        ActivityLauncher.open(activity);
        return false;
    }
}
