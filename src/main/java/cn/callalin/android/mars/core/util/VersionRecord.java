package cn.callalin.android.mars.core.util;

import java.util.concurrent.TimeUnit;

import cn.callalin.android.core.utils.PreferenceUtils;

/**
 * 记录每个版本首次启动（升级）的时间，用来判断某个版本的新功能标记是否已过期
 */
public class VersionRecord {

    private static final String PREFERENCES_NAME = "mars_version_record";

    public static void saveRecordTime(String versionName, long time) {
        PreferenceUtils.putLong(PREFERENCES_NAME, versionName, time);
    }

    /**
     * True once more than days have passed since the version was recorded, and for a version never
     * recorded on this device.
     */
    public static boolean isExpired(String versionName, int days) {
        long recordTime = PreferenceUtils.getLong(PREFERENCES_NAME, versionName, 0);
        return recordTime <= 0 || System.currentTimeMillis() - recordTime > TimeUnit.DAYS.toMillis(days);
    }
}
