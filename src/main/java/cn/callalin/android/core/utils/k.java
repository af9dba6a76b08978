package cn.callalin.android.core.utils;

/**
 * Logging under this name too: see {@link Logger}.
 */
public class k extends Logger {
}
