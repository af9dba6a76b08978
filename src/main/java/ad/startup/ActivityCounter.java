/*
 * Holds process-wide counters for startup ads: the static block creates the singleton, hooks
 * activity lifecycle callbacks into the application and registers a listener that counts startup
 * ad requests.
 */
package ad.startup;

import android.app.Application;
import android.support.annotation.RestrictTo;

import common.CommonContextHolder;

import listener.AdEventManager;
import listener.AdEventRegistry;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ActivityCounter {
    public static final ActivityCounter INSTANCE;
    /**
     * Counts startup ad load starts; the lifecycle callbacks reset it to 0 when the last activity
     * is destroyed.
     */
    public static int adShowCount;
    public static int activeActivityCount;

    static {
        // Runs on first use of the class, so counting starts only then.
        ActivityCounter counter = new ActivityCounter();
        INSTANCE = counter;
        Application context = CommonContextHolder.INSTANCE.getContext();
        context.registerActivityLifecycleCallbacks(new ActivityCounterCallbacks());
        AdEventRegistry.register(AdEventManager.INSTANCE, new AdShowCountListener());
    }
}
