package cn.callalin.android.mars;

import cn.callalin.android.core.config.CallalinApplication;

/**
 * Until MarsApplication is in the build, the tests start the core Application base on its own, so
 * that CallalinConfig holds the application as it does in the program.
 */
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
