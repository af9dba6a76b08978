/*
 * Reads and writes the user's city code and name through CacheUtil, and falls back to the last
 * cached location when nothing is stored. Also loads bundled weather icons from assets. City names
 * have the character 市 removed both when stored and when read. resolveCity combines these lookups
 * and asks for a fresh location only when neither the store nor the location cache has a city
 * code. It writes any code it finds back, so later reads come from the store.
 */
package app.news.city;

import cn.callalin.android.core.location.LocationCache;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;

import app.cache.CacheUtil;

import cn.callalin.android.core.location.LocationInfo;
import location.CoordinateUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.WorkerThread;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.news.localcity.SelectCityResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

public class CityUtil {
    public static final String CITY_CODE_KEY = "__city_code__";
    public static final String CITY_NAME_KEY = "__city_name__";

    /**
     * Returns the stored code, otherwise the cached location's code; the result is null or empty
     * when neither source has one.
     */
    public static String getCityCode() {
        String cityCode = CacheUtil.getValue(CITY_CODE_KEY);
        if (StringUtils.isEmpty(cityCode)) {
            LocationInfo locationInfo = LocationCache.getLocation();
            if (locationInfo != null) {
                cityCode = locationInfo.getCityCode();
            }
        }
        return cityCode;
    }

    public static String getCityName() {
        String cityName = CacheUtil.getValue(CITY_NAME_KEY);
        if (StringUtils.isEmpty(cityName)) {
            LocationInfo locationInfo = LocationCache.getLocation();
            if (locationInfo != null) {
                cityName = locationInfo.getCityName();
            }
        }

        // 去掉名称中的市字
        if (StringUtils.isNotEmpty(cityName) && cityName.contains("市")) {
            cityName = cityName.replace("市", "");
        }

        return cityName;
    }


    public static void setCityCode(String cityCode) {
        CacheUtil.setValue(CITY_CODE_KEY, cityCode);
    }

    public static void setCityName(String cityName) {
        // The name is stripped on write as well, so the stored value already matches what
        // getCityName returns; a name ending in 市 is stored without it.
        if (StringUtils.isNotEmpty(cityName) && cityName.contains("市")) {
            cityName = cityName.replace("市", "");
        }
        CacheUtil.setValue(CITY_NAME_KEY, cityName);
    }

    /**
     * Only type values up to 20 pass the check; type 7, for example, reads main_weather/7.png.
     * Returns null when the asset cannot be opened or read, and BitmapFactory also yields null if
     * the bytes are not a decodable image.
     */
    public static Bitmap loadWeatherIcon(int type) {
        if (type > 20) return null;
        try {
            String name = String.valueOf(type);
            InputStream i = CallalinConfig.getContext().getAssets().open("main_weather/" + name + ".png");
            ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;

            // Copies the whole asset into memory in 1 KB chunks before decoding the byte array.
            while ((len = i.read(buffer)) != -1) {
                outSteam.write(buffer, 0, len);
            }
            i.close();

            byte[] data = outSteam.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            outSteam.close();
            return bitmap;
        } catch (IOException e) {
            Logger.error("默认替换", e);
            return null;
        }
    }

    @WorkerThread
    @NotNull
    public static SelectCityResult resolveCity(int catogoryId) {
        String cityCode = getCityCode();
        String cityName = getCityName();
        // This branch runs only when neither the store nor the location cache supplied a code.
        if (StringUtils.isEmpty(cityCode)) {
            LocationInfo currentLocation = LocationCache.getLocation();
            if (currentLocation != null) {
                cityCode = currentLocation.getCityCode();
                cityName = currentLocation.getCityName();
            } else {
                // After the location request the cache is read once more; if it is still empty,
                // the result carries no city code.
                CoordinateUtils.requestLocation(catogoryId);
                currentLocation = LocationCache.getLocation();
                if (currentLocation != null) {
                    cityCode = currentLocation.getCityCode();
                    cityName = currentLocation.getCityName();
                }
            }

            // Only a non-empty code is persisted, and the name goes through setCityName so it is
            // stored stripped. The returned name is still the unstripped one when it came from the
            // location.
            if (StringUtils.isNotEmpty(cityCode)) {
                setCityCode(cityCode);
                setCityName(cityName);
            }
        }
        return new SelectCityResult(cityCode, cityName);
    }
}
