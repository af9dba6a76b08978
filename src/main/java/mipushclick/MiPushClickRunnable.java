package mipushclick;

import android.app.Activity;
import android.content.Context;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.push.data.PushData;

import app.push.PushManager;

/**
 * Opens a clicked push from the screen in front and reports what became of it.
 */
public class MiPushClickRunnable implements Runnable {
    public final Object receiver;
    public final Context context;
    public final PushData pushData;

    public MiPushClickRunnable(Object receiver, Context context, PushData pushData) {
        this.receiver = receiver;
        this.context = context;
        this.pushData = pushData;
    }

    @Override
    public void run() {
        Activity activity = CallalinConfig.getCurrentActivity();
        if (pushData == null || activity == null) {
            Logger.d(PushManager.TAG, "push click without data or screen");
            return;
        }
        PushManager manager = PushManager.getInstance(context);
        manager.reportPushStatus(pushData, manager.handleNotificationClick(activity, pushData));
    }
}
