/*
 * Static helpers that build the fallback location, test whether a model equals that fallback, and
 * convert a LocationInfo into a LocationModel. LocationManager uses these helpers to seed its
 * selected city and to keep its own copy of every model it stores.
 */
package cn.callalin.android.mars.core.location;

import cn.callalin.android.core.location.LocationInfo;

import cn.callalin.android.mars.common.util.JsonUtils;

public class DataUtils {

    public static LocationModel getDefaultLocation() {
        LocationModel location = new LocationModel();
        location.setCityName("北京市");
        location.setCityCode("110000");
        return location;
    }

    /**
     * The whole serialized models are compared, not just the city code. A model that also carries
     * an address or coordinates therefore does not count as the default, and null always gives
     * false.
     */
    public static boolean isDefaultLocation(LocationModel location) {
        if (location == null) {
            return false;
        }
        LocationModel defaultLocation = getDefaultLocation();

        return JsonUtils.getInstance().toJson(location).equals(JsonUtils.getInstance().toJson(defaultLocation));
    }

    /**
     * Copies nine fields one by one into a fresh LocationModel, so the result never shares
     * identity with the argument. A null argument returns null rather than an empty model.
     */
    public static LocationModel toLocationModel(LocationInfo locationInfo) {
        if (locationInfo == null) {
            return null;
        }
        LocationModel location = new LocationModel();
        location.setCityCode(locationInfo.getCityCode());
        location.setCityName(locationInfo.getCityName());
        location.setAddress(locationInfo.getAddress());
        location.setDistrict(locationInfo.getDistrict());
        location.setLatitude(locationInfo.getLatitude());
        location.setLongitude(locationInfo.getLongitude());
        location.setProvince(locationInfo.getProvince());
        location.setRadius(locationInfo.getRadius());
        location.setResultTime(locationInfo.getResultTime());
        return location;
    }

}
