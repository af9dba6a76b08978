package cn.callalin.android.core.utils;

/**
 * Logging under this name too: see {@link Logger}.
 */
public class p_2 extends Logger {
}
