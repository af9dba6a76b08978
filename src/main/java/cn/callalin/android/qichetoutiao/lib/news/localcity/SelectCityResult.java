package cn.callalin.android.qichetoutiao.lib.news.localcity;

import java.io.Serializable;

import cn.callalin.android.core.utils.StringUtils;

/**
 * A city for the local news: its code and name; success when a code was found.
 */
public class SelectCityResult implements Serializable {
    public final String cityCode;
    public final String cityName;
    public final boolean success;

    public SelectCityResult(String cityCode, String cityName) {
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.success = StringUtils.isNotEmpty(cityCode);
    }
}
