package cn.callalin.android.core.utils;

/**
 * The main thread's handler, under this name too: see {@link ToastUtils}.
 */
public class ThreadUtils extends ToastUtils {
}
