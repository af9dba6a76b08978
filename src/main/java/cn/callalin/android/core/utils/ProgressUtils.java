package cn.callalin.android.core.utils;

/**
 * When an image's load progress is worth showing.
 */
public class ProgressUtils {

    /**
     * On Wi-Fi an image loads quickly, so its progress ring is hidden from the start.
     */
    public static boolean shouldHideProgress() {
        return NetworkUtils.isWifiConnected();
    }
}
