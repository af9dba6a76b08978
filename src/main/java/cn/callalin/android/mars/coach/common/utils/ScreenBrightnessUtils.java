/*
 * Reads and writes the system screen brightness and brightness mode through Settings.System, and
 * after each write notifies observers of that setting's URI so they see the change. Both getters
 * return -1 when the setting is not found.
 */
package cn.callalin.android.mars.coach.common.utils;

import android.net.Uri;
import android.provider.Settings;

import cn.callalin.android.core.config.CallalinConfig;

public class ScreenBrightnessUtils {

    public static void setScreenBrightness(int value) {
        // Unlike setScreenBrightnessMode, exceptions from putInt are not caught here and reach the
        // caller.
        Settings.System.putInt(CallalinConfig.getContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, value);
        Uri uri = Settings.System
                .getUriFor("screen_brightness");
        CallalinConfig.getContext().getContentResolver().notifyChange(uri, null);
    }

    public static void setScreenBrightnessMode(int value) {
        try {
            Settings.System.putInt(CallalinConfig.getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE, value);

            Uri uri = Settings.System
                    .getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
            CallalinConfig.getContext().getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getScreenBrightness() {
        // -1 is returned when the setting is not found, a value outside the usual 0 to 255 range.
        int nowBrightnessValue = -1;
        try {
            nowBrightnessValue = Settings.System.getInt(CallalinConfig.getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }

    public static int getScreenBrightnessMode() {
        int nowBrightnessValue = -1;
        try {
            nowBrightnessValue = Settings.System.getInt(CallalinConfig.getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }
}
