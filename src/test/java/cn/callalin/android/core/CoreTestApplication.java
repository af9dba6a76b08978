package cn.callalin.android.core;

import cn.callalin.android.core.config.CallalinApplication;

/** The core's Application with no hooks, for tests of the core alone. */
public class CoreTestApplication extends CallalinApplication {
    @Override
    public void setupCrashReport() {
    }

    @Override
    public void initForegroundComponents() {
    }

    @Override
    public String getCurrentCityCode() {
        return null;
    }

    @Override
    public void onExit() {
    }
}
