package config;

import cn.callalin.android.saturn.sdk.config.SaturnConfig;

/**
 * A SaturnConfig that can also keep the host page's title when a topic list sets its own.
 */
public class ExtendedSaturnConfig extends SaturnConfig {
    public boolean keepTitle;
}
