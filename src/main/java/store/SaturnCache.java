package store;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.core.utils.PreferenceUtils;

/**
 * Keeps the host app's data for the community (SaturnConfig.dataProvider) as JSON, so the
 * community's pages can read it without asking the app again.
 */
public class SaturnCache {
    private static final String PREFS_NAME = "saturn_cache";
    private static final String KEY = "app_data";

    public static void save(Object data) {
        PreferenceUtils.putString(PREFS_NAME, KEY, data == null ? null : JSON.toJSONString(data));
    }
}
