package cn.callalin.android.qichetoutiao.lib.maintenance;

import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.alibaba.fastjson.JSON;

/**
 * The user's car for the maintenance tools, kept as JSON in the shared preferences.
 */
public class MaintenanceCarData {
    private static final String PREFS_NAME = "maintenance_car";
    private static final String KEY_CAR = "car_data";

    public int modelId;
    public int mileage;
    public String brandName;
    public int serialId;
    public String serialName;
    public String serialImageUrl;
    public String modelName;
    public String year;

    /**
     * Returns the saved car, or null when none has been saved or the saved text is unreadable.
     */
    public static MaintenanceCarData parseFromSPCache() {
        String json = PreferenceUtils.getString(PREFS_NAME, KEY_CAR, null);
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, MaintenanceCarData.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void saveToSP() {
        PreferenceUtils.putString(PREFS_NAME, KEY_CAR, JSON.toJSONString(this));
    }
}
