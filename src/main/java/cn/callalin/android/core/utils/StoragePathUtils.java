package cn.callalin.android.core.utils;

/**
 * Storage paths under this name too: see {@link StorageUtils}.
 */
public class StoragePathUtils extends StorageUtils {
}
