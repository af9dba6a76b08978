/*
 * Maps a click label to an analytics event name and sends it with MarsUtils.onEvent. Labels that
 * match no case send nothing.
 */
package cn.callalin.android.mars.coach.business.main;

import cn.callalin.android.mars.common.util.MarsUtils;

public class MainPageLogHelper {
    public static void logClick(String eventName) {
        // A switch on a String throws NullPointerException when eventName is null, before any case
        // is checked.
        switch (eventName) {
            case "招生日报":
                MarsUtils.onEvent("招生日报-查看详情-首页");
                break;
            case "约课管理":
                MarsUtils.onEvent("首页-约课管理-课程设置");
                break;
            case "课程设置":
                MarsUtils.onEvent("首页-课程设置");
                break;
            case "发布活动":
                MarsUtils.onEvent("驾校首页-发布活动-更多");
                break;
            case "招生海报模板":
                MarsUtils.onEvent("驾校首页-招生海报模板-更多");
                break;
        }
    }
}
