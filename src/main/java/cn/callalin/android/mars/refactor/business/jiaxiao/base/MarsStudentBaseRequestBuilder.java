/*
 * Supplies request settings for student API calls: the host from MarsApiManager, a fixed sign key,
 * and location params added after the parent's own params. Each request gets the current city
 * code, plus a latitude and a longitude taken from LocationManager. If one of those coordinates is
 * zero or negative and LocationLocator holds a location in the same city, LocationLocator's
 * coordinate is used instead.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.base;

import location.LocationLocator;

import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.mars.core.refactor.common.manager.LocationManager;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public abstract class MarsStudentBaseRequestBuilder<T> extends JsonRequestBuilder<T> {
    protected static final String CITY_CODE_KEY = "cityCode";
    protected static final String LATITUDE_KEY = "latitude";
    protected static final String LONGITUDE_KEY = "longitude";

    @Override
    protected String getUrlHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        super.setParams(params);
        params.put(CITY_CODE_KEY, LocationManager.getInstance().getCityCode());

        // 当前定位无效且城市一致时，使用备用定位的坐标
        if (LocationLocator.getLocation() != null
                && LocationManager.getInstance().getLocation().getLatitude() <= 0.0
                && LocationManager.getInstance().getCityCode().equals(LocationLocator.getLocation().getCityCode())) {
            params.put(LATITUDE_KEY, LocationLocator.getLocation().getLatitude());
        } else {
            params.put(LATITUDE_KEY, LocationManager.getInstance().getLocation().getLatitude());
        }

        // Longitude has its own test, so one request can mix sources. For example, a current
        // latitude of 0.0, a current longitude of 116.4 and a matching fallback city send the
        // fallback latitude with the current longitude.
        if (LocationLocator.getLocation() != null
                && LocationManager.getInstance().getLocation().getLongitude() <= 0.0
                && LocationManager.getInstance().getCityCode().equals(LocationLocator.getLocation().getCityCode())) {
            params.put(LONGITUDE_KEY, LocationLocator.getLocation().getLongitude());
        } else {
            params.put(LONGITUDE_KEY, LocationManager.getInstance().getLocation().getLongitude());
        }
    }
}
