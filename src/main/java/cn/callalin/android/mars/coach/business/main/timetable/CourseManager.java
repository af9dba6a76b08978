/*
 * A single shared registry that tells listeners when course data has changed. Listeners are held
 * only through weak references, so a caller must keep its own strong reference or it will silently
 * stop being notified. Cleared entries are dropped during notifyListeners. Every access locks the
 * list itself, and onChange runs on the notifying thread while that lock is held.
 */
package cn.callalin.android.mars.coach.business.main.timetable;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 课程变更管理类
 */
public class CourseManager {
    /**
     * Code outside this class that touches the list should lock on it too.
     */
    public final List<WeakReference<CourseChangeListener>> listeners = new LinkedList<>();

    private CourseManager() {
    }

    public static CourseManager getInstance() {
        return HOLDER.instance;
    }

    public void notifyListeners() {
        synchronized (listeners) {
            // onChange runs inside the lock while iterating, so a listener must not add or remove
            // listeners from onChange; changing the LinkedList mid-iteration throws
            // ConcurrentModificationException.
            for (Iterator<WeakReference<CourseChangeListener>> iterator = listeners.iterator(); iterator.hasNext(); ) {
                WeakReference<CourseChangeListener> item = iterator.next();
                CourseChangeListener listener = item.get();
                if (listener == null) {
                    iterator.remove();
                } else {
                    listener.onChange();
                }
            }
        }
    }

    public void addListener(CourseChangeListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            // Duplicates are not checked, so adding the same listener twice notifies it twice.
            listeners.add(new WeakReference<>(listener));
        }
    }

    public void removeListener(CourseChangeListener listener) {
        synchronized (listeners) {
            for (Iterator<WeakReference<CourseChangeListener>> iterator = listeners.iterator(); iterator.hasNext(); ) {
                // Identity comparison removes every copy; passing null removes the entries that
                // have already been cleared.
                if (iterator.next().get() == listener) {
                    iterator.remove();
                }
            }
        }
    }

    private static final class HOLDER {
        /**
         * The holder class is initialised on first getInstance call, and the JVM makes that
         * initialisation thread-safe.
         */
        public static CourseManager instance = new CourseManager();
    }

    public interface CourseChangeListener {
        void onChange();
    }
}
