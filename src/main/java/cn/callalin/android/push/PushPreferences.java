package cn.callalin.android.push;

import cn.callalin.android.core.utils.PreferenceUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Push state kept in the preference file "push_preference": the push version (0 before the
 * MiPush migration), the token of each provider, the uploaded push id and city.
 */
public class PushPreferences {
    private static final String NAME = "push_preference";

    public static int getPushVersion() {
        return PreferenceUtils.getInt(NAME, "push_version", 0);
    }

    public static void setPushVersion(int version) {
        PreferenceUtils.putInt(NAME, "push_version", version);
    }

    public static String getCityCode() {
        return PreferenceUtils.getString(NAME, "city_code", null);
    }

    public static void setCityCode(String cityCode) {
        PreferenceUtils.putString(NAME, "city_code", cityCode);
    }

    public static String getProvinceCode() {
        return PreferenceUtils.getString(NAME, "province_code", null);
    }

    public static void setProvinceCode(String provinceCode) {
        PreferenceUtils.putString(NAME, "province_code", provinceCode);
    }

    public static void putStringList(String key, List<String> values) {
        PreferenceUtils.putString(NAME, key, JSON.toJSONString(values));
    }

    /** Never null: an empty string until an id has been uploaded. */
    public static String getPushId() {
        return PreferenceUtils.getString(NAME, "push_id", "");
    }

    public static void setPushId(String pushId) {
        PreferenceUtils.putString(NAME, "push_id", pushId);
    }

    public static void setMiPushToken(String token) {
        PreferenceUtils.putString(NAME, "mi_push_token", token);
    }

    /** The token of the primary provider, which becomes the current provider. */
    public static void saveToken(String provider, String token) {
        PreferenceUtils.putString(NAME, "push_provider", provider);
        PreferenceUtils.putString(NAME, provider + "_token", token);
    }

    public static String getPushProvider() {
        return PreferenceUtils.getString(NAME, "push_provider", null);
    }
}
