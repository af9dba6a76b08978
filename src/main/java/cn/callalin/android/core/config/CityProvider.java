package cn.callalin.android.core.config;

/**
 * Gives the name of the city the user is in.
 */
public interface CityProvider {
    String getCityName();
}
