/*
 * Pairs an App with its AppStrategy in one mutable holder; both fields are public and the
 * constructor stores nulls without checks.
 */
package app.download;

import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.entity.AppStrategy;

public class AppWithStrategy {

    public App app;
    public AppStrategy strategy;

    public AppWithStrategy(App app, AppStrategy strategy) {
        this.app = app;
        this.strategy = strategy;
    }

    public AppStrategy getStrategy() {
        return strategy;
    }

    public App getApp() {
        return app;
    }
}
