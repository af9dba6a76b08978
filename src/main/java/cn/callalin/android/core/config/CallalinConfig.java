package cn.callalin.android.core.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's global state: its context, the debug flag, the activity on screen, the background
 * executor and the main-thread handler, and the launch record kept in preferences.
 * CallalinApplication fills it in onCreate before any other setup runs.
 */
public final class CallalinConfig {
    private static final String PREFS_NAME = "core__config";
    private static final String KEY_LAUNCH_COUNT = "launchCount";
    private static final String KEY_FIRST_LAUNCH_TIME = "firstLaunchTime";

    private static Application application;
    private static boolean debug;
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private static int liveActivityCount;
    private static boolean activityResumed;
    private static int launchCount;
    private static String firstLaunchTime;
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    private CallalinConfig() {
    }

    /**
     * Called once by CallalinApplication.onCreate. launchCount is the number of launches before this
     * one (0 on the first); the first launch time is stored as "yyyy-MM-dd HH:mm:ss".
     */
    static void init(CallalinApplication app) {
        application = app;
        currentActivity = new WeakReference<>(null);
        liveActivityCount = 0;
        debug = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        SharedPreferences prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        launchCount = prefs.getInt(KEY_LAUNCH_COUNT, 0);
        firstLaunchTime = prefs.getString(KEY_FIRST_LAUNCH_TIME, null);
        if (firstLaunchTime == null) {
            firstLaunchTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        }
        prefs.edit().putInt(KEY_LAUNCH_COUNT, launchCount + 1).putString(KEY_FIRST_LAUNCH_TIME, firstLaunchTime).apply();
        app.registerActivityLifecycleCallbacks(new ActivityTracker(app));
    }

    public static Application getContext() {
        return application;
    }

    public static boolean isDebug() {
        return debug;
    }

    /** The activity last created or resumed and not yet destroyed; null when none is. */
    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public static void execute(Runnable runnable) {
        BackgroundExecutor.execute(runnable);
    }

    public static LocalBroadcastManager getLocalBroadcastManager() {
        return LocalBroadcastManager.getInstance(application);
    }

    public static void postOnUiThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        uiHandler.postDelayed(runnable, delayMillis);
    }

    public static int getLaunchCount() {
        return launchCount;
    }

    public static String getFirstLaunchTime() {
        return firstLaunchTime;
    }

    /** Forgets that an activity is resumed, as a splash screen does while it waits on an ad. */
    public static void resetActivityState() {
        activityResumed = false;
    }

    public static void notifyActivityResumed() {
        activityResumed = true;
    }

    /** Keeps the current activity and calls the application's onExit when the last one is destroyed. */
    private static class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        private final CallalinApplication app;

        ActivityTracker(CallalinApplication app) {
            this.app = app;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            liveActivityCount++;
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
            notifyActivityResumed();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            resetActivityState();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentActivity.get() == activity) {
                currentActivity = new WeakReference<>(null);
            }
            if (--liveActivityCount == 0) {
                app.onExit();
            }
        }
    }
}
