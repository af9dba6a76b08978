package cn.callalin.android.core.utils;

/**
 * Screen metrics and dp conversion under this name too: see {@link DisplayUtils}.
 */
public class DensityUtils extends DisplayUtils {
}
