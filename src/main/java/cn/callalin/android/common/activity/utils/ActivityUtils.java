package cn.callalin.android.common.activity.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.callalin.android.common.config.CommonConfig;

import java.lang.ref.WeakReference;

/** Keeps the activity on top, for helpers that need one; init() after CommonConfig.init(). */
public final class ActivityUtils {

    private static WeakReference<Activity> current = new WeakReference<Activity>(null);

    private ActivityUtils() {
    }

    public static void init() {
        ((Application) CommonConfig.getContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) { }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { current = new WeakReference<Activity>(activity); }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { }
        });
    }

    public static Activity getCurrentActivity() {
        return current.get();
    }
}
