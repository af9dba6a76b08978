package cn.callalin.android.saturn.sdk.config;

/**
 * Gives the community the host app's data about its user, when the community asks.
 */
public interface DataProvider {
    Object getData();
}
