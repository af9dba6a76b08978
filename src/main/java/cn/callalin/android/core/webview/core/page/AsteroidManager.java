package cn.callalin.android.core.webview.core.page;

import android.content.Context;
import android.net.Uri;

import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;

/**
 * Opens web applets: an applet URL "asteroid://host/path" is the page https://host/path, whose
 * files the app may serve from its applet cache.
 */
public class AsteroidManager {

    public static final String SCHEME = "asteroid";

    private static final AsteroidManager INSTANCE = new AsteroidManager();

    public static AsteroidManager getInstance() {
        return INSTANCE;
    }

    /**
     * The web address of an applet URL.
     */
    public static String toWebUrl(String asteroidUrl) {
        return Uri.parse(asteroidUrl).buildUpon().scheme("https").build().toString();
    }

    public void open(Context context, String url) {
        HTML5Activity.start(context, new HtmlExtra.Builder().setUrl(toWebUrl(url)).build());
    }
}
