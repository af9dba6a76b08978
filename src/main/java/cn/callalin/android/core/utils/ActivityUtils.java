package cn.callalin.android.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Activities behind contexts and views, and their state.
 */
public class ActivityUtils {

    /** The activity the context is or wraps; null if there is none. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity getActivity(View view) {
        return view == null ? null : getActivity(view.getContext());
    }

    public static Activity findActivity(View view) {
        return getActivity(view);
    }

    public static boolean isActivity(Context context) {
        return context instanceof Activity;
    }

    public static boolean isActivityContext(Context context) {
        return isActivity(context);
    }

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }

    public static boolean isFinishedOrDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static void finishActivity(Activity activity) {
        if (!isFinishedOrDestroyed(activity)) {
            activity.finish();
        }
    }

    /** Goes back, as the back key does. */
    public static void goBack(Activity activity) {
        if (!isFinishedOrDestroyed(activity)) {
            activity.onBackPressed();
        }
    }

    public static void back(Activity activity) {
        goBack(activity);
    }

    /** Switches to the installed app of that package (its launcher screen). */
    public static void killApp(String packageName) {
        Context context = CallalinConfig.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
