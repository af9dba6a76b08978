package cn.callalin.android.saturn.core.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.activity.UrlRouter;

/**
 * Opens the page that a tapped community notification names in its "url" extra.
 */
public class SaturnPushReceiver extends BroadcastReceiver {
    public static final String EXTRA_URL = "url";

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra(EXTRA_URL);
        if (url != null) {
            UrlRouter.navigate(context, url);
        }
    }
}
