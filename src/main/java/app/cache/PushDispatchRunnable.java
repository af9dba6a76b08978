/*
 * Handles pending push data using the application-wide context, then finishes the dispatching
 * activity it was built with. Within one run, finish is called only after handlePush returns
 * normally.
 */
package app.cache;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.DispatchPushActivity;

import app.util.CommonUtils;

public class PushDispatchRunnable implements Runnable {

    public final DispatchPushActivity activity;

    public PushDispatchRunnable(DispatchPushActivity activity) {
        this.activity = activity;

    }

    @Override
    public void run() {
        CommonUtils.handlePush(CallalinConfig.getContext());
        activity.finish();
    }

}
