package cn.callalin.android.common.config;

import android.content.Context;

/** The application context that the common library's helpers work with, set once at start. */
public final class CommonConfig {

    private static Context context;

    private CommonConfig() {
    }

    public static void init(Context application) {
        context = application.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
