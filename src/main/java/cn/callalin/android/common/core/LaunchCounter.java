package cn.callalin.android.common.core;

import cn.callalin.android.common.utils.CommonUtils;

/** How many times the app was launched, kept in the preferences. */
public final class LaunchCounter {

    private LaunchCounter() {
    }

    public static int getCount() {
        return Math.max(0, CommonUtils.getInt("launch_counter", "count"));
    }

    public static void setCount(int count) {
        CommonUtils.putInt("launch_counter", "count", count);
    }
}
