package cn.callalin.android.core.utils;

/**
 * Layout inflation under this name too: see {@link ViewInflater}.
 */
public class LayoutUtils extends ViewInflater {
}
