/*
 * Sends an analytics event when one specific main page title is clicked; any other title logs
 * nothing.
 */
package cn.callalin.android.mars.refactor.business.explore;

import cn.callalin.android.mars.util.MarsUtils;

public class MainPageLogHelper {

    private MainPageLogHelper() {
    }

    public static void logTitleClick(String title) {
        // A null title throws NullPointerException from the string switch.
        switch (title) {
            case "招生日报":
                MarsUtils.onEvent("招生日报-查看详情-首页");
                break;
        }
    }
}
