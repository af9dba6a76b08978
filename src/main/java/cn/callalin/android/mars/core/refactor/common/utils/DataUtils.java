/*
 * Converts core location records into LocationModel objects and supplies a fallback model with
 * only a city name and code set. A model can later be recognized as that fallback by comparing
 * JSON serializations.
 */
package cn.callalin.android.mars.core.refactor.common.utils;

import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.mars.common.util.JsonUtils;
import cn.callalin.android.mars.core.location.LocationModel;

public class DataUtils {

    /**
     * Returns null for null input. Otherwise it copies city, address, district, coordinates,
     * province, radius and result time field by field into a new model.
     */
    public static LocationModel toLocationModel(LocationInfo location) {
        if (location == null) {
            return null;
        }
        LocationModel locationModel = new LocationModel();
        locationModel.setCityCode(location.getCityCode());
        locationModel.setCityName(location.getCityName());
        locationModel.setAddress(location.getAddress());
        locationModel.setDistrict(location.getDistrict());
        locationModel.setLatitude(location.getLatitude());
        locationModel.setLongitude(location.getLongitude());
        locationModel.setProvince(location.getProvince());
        locationModel.setRadius(location.getRadius());
        locationModel.setResultTime(location.getResultTime());
        return locationModel;
    }

    /**
     * Only the city name and city code are set. Every other field keeps the LocationModel default.
     */
    public static LocationModel getDefaultLocation() {
        LocationModel locationModel = new LocationModel();
        locationModel.setCityName("北京市");
        locationModel.setCityCode("110000");
        return locationModel;
    }

    public static boolean isDefaultLocation(LocationModel locationModel) {
        if (locationModel == null) {
            return false;
        }

        // Both models are serialized and their JSON text is compared, so the result depends on
        // every field the serializer writes. For example, a model with the same city but
        // non-default coordinates does not count as the fallback.
        String json1 = JsonUtils.getInstance().toJson(locationModel);
        String json2 = JsonUtils.getInstance().toJson(getDefaultLocation());
        return json1.equals(json2);
    }
}
