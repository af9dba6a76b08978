package cn.callalin.android.core.config;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Applies the app's activity settings to a screen as it is created. Its one caller, a home
 * screen, hands it the activity (as screen and as context) and calls onCreate right after its own.
 */
public class ActivityConfigHelper {
    public ActivityConfigHelper(Activity activity, Context context) {
    }

    /**
     * The caller gives no settings beyond the activity itself, so there is nothing more to apply.
     */
    public void onCreate(Bundle savedInstanceState) {
    }
}
