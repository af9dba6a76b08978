/*
 * Opens the user center through PageJumper and always reports the link handled. It passes userId,
 * avatarUrl and launchUserCenter straight from the query string as strings, null when absent.
 */
package jump.handler;

import jifen.PageJumper;

import android.content.Context;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlRouter;

public final class UserCenterHandler implements UrlRouter.UrlHandler {
    @Override
    public boolean start(Context context, String url) {
        Uri uri = Uri.parse(url);
        String userId = uri.getQueryParameter("userId");
        String avatarUrl = uri.getQueryParameter("avatarUrl");
        String launchUserCenter = uri.getQueryParameter("launchUserCenter");
        PageJumper.openUserCenter(context, userId, avatarUrl, launchUserCenter);
        return true;
    }
}
