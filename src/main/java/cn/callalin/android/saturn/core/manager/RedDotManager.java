package cn.callalin.android.saturn.core.manager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the community's red dots by type and tells its listeners of each one that is set, checked
 * or cleared.
 */
public class RedDotManager {

    public interface RedDotListener {
        void onReceiveRedDot(RedDot redDot);
    }

    private static final List<RedDotListener> listeners = new ArrayList<>();
    private static final Map<String, RedDot> redDots = new LinkedHashMap<>();

    public static void addListener(RedDotListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static void init() {
        clearRedDot();
    }

    public static void setRedDot(String type, int count) {
        RedDot redDot = new RedDot(type, count);
        synchronized (redDots) {
            redDots.put(type, redDot);
        }
        notifyListeners(redDot);
    }

    /**
     * Tells the listeners again of every dot that is set.
     */
    public static void check() {
        List<RedDot> current;
        synchronized (redDots) {
            current = new ArrayList<>(redDots.values());
        }
        for (RedDot redDot : current) {
            notifyListeners(redDot);
        }
    }

    /**
     * Sets every dot's count to 0 and tells the listeners.
     */
    public static void clearRedDot() {
        List<RedDot> cleared = new ArrayList<>();
        synchronized (redDots) {
            for (RedDot redDot : redDots.values()) {
                redDot.count = 0;
                cleared.add(redDot);
            }
        }
        for (RedDot redDot : cleared) {
            notifyListeners(redDot);
        }
    }

    private static void notifyListeners(RedDot redDot) {
        List<RedDotListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (RedDotListener listener : copy) {
            listener.onReceiveRedDot(redDot);
        }
    }
}
