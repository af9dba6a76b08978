package cn.callalin.android.core.utils;

/**
 * Posts to the main thread: see {@link ToastUtils#post}.
 */
public class l extends ToastUtils {
    public static void d(Runnable runnable) {
        post(runnable);
    }
}
