package debugtools;

import android.app.Activity;
import android.content.Context;

import cn.callalin.android.core.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Debug helper: remembers the activities it is told about and, on each resume, logs those that
 * were destroyed but are still held in memory.
 */
public final class MemoryWatcher {

    private static final String TAG = "MemoryWatcher";
    private static MemoryWatcher instance;

    private final List<WeakReference<Activity>> watched = new ArrayList<>();
    private final List<WeakReference<Activity>> released = new ArrayList<>();

    public static synchronized MemoryWatcher get(Context context) {
        if (instance == null) {
            instance = new MemoryWatcher();
        }
        return instance;
    }

    public synchronized void watch(Activity activity) {
        watched.add(new WeakReference<>(activity));
    }

    public synchronized void unwatch(Activity activity) {
        for (Iterator<WeakReference<Activity>> it = watched.iterator(); it.hasNext(); ) {
            if (it.next().get() == activity) {
                it.remove();
            }
        }
        released.add(new WeakReference<>(activity));
    }

    public synchronized void resume(Activity activity) {
        Runtime.getRuntime().gc();
        for (Iterator<WeakReference<Activity>> it = released.iterator(); it.hasNext(); ) {
            Activity leaked = it.next().get();
            if (leaked == null) {
                it.remove();
            } else {
                Logger.w(TAG, "still in memory after onDestroy: " + leaked.getClass().getName());
            }
        }
    }
}
