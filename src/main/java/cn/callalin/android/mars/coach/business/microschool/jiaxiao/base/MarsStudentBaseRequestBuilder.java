/*
 * Base for JSON requests to the Mars API host that adds the city code and coordinates to each
 * request's parameters. Each coordinate comes from the current location, unless that value is zero
 * or negative and the cached location has the same city code, in which case the cached value is
 * sent.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.base;

import cn.callalin.android.core.location.LocationCache;


import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import cn.callalin.android.mars.core.location.LocationManager;

/**
 * 基础请求
 */
public abstract class MarsStudentBaseRequestBuilder<T> extends JsonRequestBuilder<T> {
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String CITY_CODE = "cityCode";

    @Override
    public void setParams(Params params) {
        super.setParams(params);

        /**
         * 所有数据接口都传递坐标和城市编码信息
         */
        params.put(CITY_CODE, LocationManager.getInstance().getCityCode());

        // E.g. a current latitude of 0 with a cached 31.2 for the same city code sends 31.2; a
        // cached fix from another city leaves 0.
        double lat = LocationCache.getLocation() != null
                && LocationManager.getInstance().getLocationCopy().getLatitude() <= 0
                && LocationManager.getInstance().getCityCode().equals(LocationCache.getLocation().getCityCode())
                ? LocationCache.getLocation().getLatitude()
                : LocationManager.getInstance().getLocationCopy().getLatitude();
        params.put(LATITUDE, lat);

        // Decided separately from latitude, so one request can pair a current latitude with a
        // cached longitude; a negative current longitude also counts as missing and is swapped for
        // the cached value.
        double lon = LocationCache.getLocation() != null
                && LocationManager.getInstance().getLocationCopy().getLongitude() <= 0
                && LocationManager.getInstance().getCityCode().equals(LocationCache.getLocation().getCityCode())
                ? LocationCache.getLocation().getLongitude()
                : LocationManager.getInstance().getLocationCopy().getLongitude();
        params.put(LONGITUDE, lon);
    }

    @Override
    public String getUrlHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    public String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

}
