package cn.callalin.android.core.config;

import android.app.Application;

/**
 * Base Application: fills CallalinConfig, then sets up crash reports, then the components that
 * the first screen needs. onExit runs when the last activity is destroyed.
 */
public abstract class CallalinApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CallalinConfig.init(this);
        setupCrashReport();
        initForegroundComponents();
    }

    public abstract void setupCrashReport();

    public abstract void initForegroundComponents();

    /** The city the user is in, by code; null when unknown. */
    public abstract String getCurrentCityCode();

    public abstract void onExit();
}
