package cn.callalin.android.core.data;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.callalin.android.core.utils.AssetUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * City names by their area code ("110000" is 北京), read once from the asset core/city_codes.txt,
 * one "code=name" a line.
 */
public class CityNameCodeMapping {
    private static Map<String, String> names;

    /** A city of the mapping as a list shows it: its code and name. */
    public static class CallalinPOI implements BaseModel {
        public String cityCode;
        public String cityName;
    }

    /** The city's name, or null for a code the file does not hold. */
    public static String getCityName(String cityCode) {
        return getCities().get(cityCode);
    }

    /** Every city, code to name, in the file's order. */
    public static synchronized Map<String, String> getCities() {
        if (names == null) {
            names = new LinkedHashMap<>();
            String text = AssetUtils.readText("core/city_codes.txt");
            for (String line : text == null ? new String[0] : text.split("\n")) {
                int split = line.indexOf('=');
                if (split > 0) {
                    names.put(line.substring(0, split).trim(), line.substring(split + 1).trim());
                }
            }
        }
        return Collections.unmodifiableMap(names);
    }
}
