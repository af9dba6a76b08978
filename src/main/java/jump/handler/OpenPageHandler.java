/*
 * Opens a page through PageJumper using the link's page and title query parameters, and always
 * reports it handled; absent parameters are passed on as null.
 */
package jump.handler;

import jifen.PageJumper;

import android.content.Context;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlRouter;

public final class OpenPageHandler implements UrlRouter.UrlHandler {
    @Override
    public boolean start(Context context, String url) {
        Uri uri = Uri.parse(url);
        String page = uri.getQueryParameter("page");
        String title = uri.getQueryParameter("title");
        PageJumper.openPage(context, page, title);
        return true;
    }
}
