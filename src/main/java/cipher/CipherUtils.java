package cipher;

import android.os.Build;

import util.CloneUtils;

/**
 * Deep copies through JSON under these names too: see {@link CloneUtils}.
 */
public class CipherUtils extends CloneUtils {

    public static <T> T parseObject(Object source, Class<T> type) {
        return clone(source, type);
    }

    public static <T> T copy(Object source, Class<T> type) {
        return clone(source, type);
    }

    public static <T> T deepCopy(Object source, Class<T> type) {
        return clone(source, type);
    }

    /**
     * Whether the status bar can show dark icons on a light background (Android 6 and later).
     */
    public static boolean isDarkModeSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
