/*
 * Keeps a live activity count from creates and destroys, and clears the startup ad count when none
 * remain; every other lifecycle hook does nothing.
 */
package ad.startup;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.jetbrains.annotations.Nullable;

public final class ActivityCounterCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(@Nullable Activity activity, @Nullable Bundle savedInstanceState) {
        // Counts creation, not start, so an activity in the background still keeps the count above
        // zero.
        ActivityCounter.activeActivityCount = ActivityCounter.activeActivityCount + 1;
    }

    @Override
    public void onActivityStarted(@Nullable Activity activity) {
    }

    @Override
    public void onActivityResumed(@Nullable Activity activity) {
    }

    @Override
    public void onActivityPaused(@Nullable Activity activity) {
    }

    @Override
    public void onActivityStopped(@Nullable Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@Nullable Activity activity, @Nullable Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@Nullable Activity activity) {
        // Example: with two activities, destroying one leaves 1 and keeps adShowCount; destroying
        // the last gives 0 and resets it. The <= also resets if the count drops below zero.
        ActivityCounter.activeActivityCount = ActivityCounter.activeActivityCount - 1;
        // Once every activity is gone, the next startup ad counts as a first screen again
        if (ActivityCounter.activeActivityCount <= 0) {
            ActivityCounter.adShowCount = 0;
        }

    }
}
