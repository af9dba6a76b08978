/*
 * Computes distances and converts coordinates between Baidu's coordinate system and other systems.
 * distanceMeters applies the haversine formula on a sphere of radius earthRadius, convertBdToGcj
 * removes Baidu's offset by hand, and toBaiduCoordinate goes the other way through the Baidu map
 * SDK converter. All methods are static and share only the two public static fields; these are not
 * final, so reassigning either one changes every later result.
 */
package cn.callalin.android.mars.coach.business.tools.voice.utils;

import location.CoordinateUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

/**
 * 距离计算、坐标计算
 */
public class MarsLocationUtils {

    /*** 椭球的长半径 单位公里*/
    public static double earthRadius = 6378.137;
    public static double x_PI = 52.35987755982988;


    /**
     * 计算两组经纬度坐标 之间的距离
     *
     * @return 距离：米
     */
    public static int distanceMeters(Double longitude, Double latitude, Double longitude1, Double latitude1) {
        // Null arguments throw NullPointerException when unboxed.
        double radLat1 = Math.toRadians(latitude);
        double radLat2 = Math.toRadians(latitude1);
        double radLng1 = Math.toRadians(longitude);
        double radLng2 = Math.toRadians(longitude1);
        double s = Math.asin(Math.sqrt(Math.pow(Math.sin((radLat1 - radLat2) / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin((radLng1 - radLng2) / 2), 2))) * 2 * earthRadius;

        // s is in kilometres because earthRadius is; the cast truncates toward zero, so 12.3456 km
        // gives 12345 m.
        return (int) (s * 1000);
    }

    /**
     * 判断两个经纬度是否相同
     */
    public static boolean isSameLocation(LatLng latlng1, LatLng latlng2) {
        // Exact double comparison, so two points that differ only by rounding count as different;
        // either one being null gives false.
        return latlng1 != null && latlng2 != null && latlng1.latitude == latlng2.latitude && latlng1.longitude == latlng2.longitude;
    }

    /**
     * 百度坐标系 (BD-09) 坐标转换成 国测局坐标系（02），去除 Baidu 多余的修复数值
     */
    public static CoordinateUtils.Point2 convertBdToGcj(double bd_lng, double bd_lat) {
        // The offsets are subtracted first, and the polar radius and angle are then corrected
        // before the point is rebuilt with cos and sin.
        double x = bd_lng - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_PI);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new CoordinateUtils.Point2(gg_lng, gg_lat);
    }

    public static LatLng toBaiduCoordinate(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        // A new converter is built per call; from COMMON and coord must be set before convert
        // reads them.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(latLng);
        return converter.convert();
    }
}
