package cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils;

import android.content.pm.PackageManager;
import android.net.Uri;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Tells whether a map app (Baidu, Gaode, Tencent) is installed and builds the route URI that opens
 * it from an origin to a destination.
 */
public class OpenLocalMapUtil {
    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";
    private static final String GAODE_MAP_PACKAGE = "com.autonavi.minimap";
    private static final String TENCENT_MAP_PACKAGE = "com.tencent.map";

    public static boolean isBaiduMapInstalled() {
        return isInstalled(BAIDU_MAP_PACKAGE);
    }

    public static boolean isGaodeMapInstalled() {
        return isInstalled(GAODE_MAP_PACKAGE);
    }

    public static boolean isTencentMapInstalled() {
        return isInstalled(TENCENT_MAP_PACKAGE);
    }

    private static boolean isInstalled(String packageName) {
        try {
            CallalinConfig.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getBaiduMapUri(String originLat, String originLng, String originName, String destLat,
                                        String destLng, String destName, String region, String src) {
        return "intent://map/direction?origin=latlng:" + originLat + "," + originLng + "|name:" + Uri.encode(originName)
                + "&destination=latlng:" + destLat + "," + destLng + "|name:" + Uri.encode(destName)
                + "&mode=driving&region=" + Uri.encode(region) + "&src=" + Uri.encode(src)
                + "#Intent;scheme=bdapp;package=" + BAIDU_MAP_PACKAGE + ";end";
    }

    public static String getGaodeMapUri(String appName, String originLat, String originLng, String originName,
                                        String destLat, String destLng, String destName) {
        return "androidamap://route?sourceApplication=" + Uri.encode(appName) + "&slat=" + originLat + "&slon=" + originLng
                + "&sname=" + Uri.encode(originName) + "&dlat=" + destLat + "&dlon=" + destLng
                + "&dname=" + Uri.encode(destName) + "&dev=0&t=0";
    }

    public static String getTencentMapUri(String type, String fromName, String fromCoord, String toName,
                                          String toCoord, String referer) {
        return "qqmap://map/routeplan?type=" + type + "&from=" + Uri.encode(fromName) + "&fromcoord=" + fromCoord
                + "&to=" + Uri.encode(toName) + "&tocoord=" + toCoord + "&referer=" + Uri.encode(referer);
    }
}
