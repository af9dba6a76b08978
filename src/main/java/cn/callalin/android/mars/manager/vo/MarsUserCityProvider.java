/*
 * Supplies a city name, fixed at construction, to code that asks a CityProvider for the current
 * city.
 */
package cn.callalin.android.mars.manager.vo;

import cn.callalin.android.core.config.CityProvider;

public class MarsUserCityProvider implements CityProvider {

    private String cityName;

    public MarsUserCityProvider(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public String getCityName() {
        return cityName;
    }
}
