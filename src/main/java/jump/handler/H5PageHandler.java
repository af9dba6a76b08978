/*
 * Opens the web page named by the link's url query parameter through H5Launcher and always reports
 * the link as handled.
 */
package jump.handler;

import util.H5Launcher;

import android.content.Context;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlRouter;

public final class H5PageHandler implements UrlRouter.UrlHandler {
    @Override
    public boolean start(Context context, String url) {
        Uri uri = Uri.parse(url);
        String h5Url = uri.getQueryParameter("url");
        // getQueryParameter yields null when url is absent, and that null is passed on as is.
        H5Launcher.open(context, h5Url);
        return true;
    }
}
