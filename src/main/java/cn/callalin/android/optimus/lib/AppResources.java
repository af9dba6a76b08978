package cn.callalin.android.optimus.lib;

import cn.callalin.drunkremind.android.lib.R;

/**
 * The buy-car list's resource ids under the names its screens read; each is the app's R value.
 */
public final class AppResources {
    private AppResources() {
    }

    public static final class layout {
        public static final int optimus__car_list_activity = R.layout.optimus__car_list_activity;
    }

    public static final class ViewIds {
        public static final int contentView = R.id.contentView;
    }
}
