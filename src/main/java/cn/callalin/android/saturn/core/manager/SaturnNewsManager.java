package cn.callalin.android.saturn.core.manager;

/**
 * Checks the community's news (replies, likes, messages) once the SDK has started; the news shows
 * as red dots.
 */
public class SaturnNewsManager {
    public static boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static void checkNews() {
        if (initialized) {
            RedDotManager.check();
        }
    }
}
