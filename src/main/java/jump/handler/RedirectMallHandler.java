/*
 * Opens the mall through PageJumper with the redirect parameter as its target, and with a mall
 * type that can fall back to the one JifenRouter stored.
 */
package jump.handler;

import jifen.PageJumper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.callalin.android.core.activity.UrlRouter;

public final class RedirectMallHandler implements UrlRouter.UrlHandler {
    @Override
    public boolean start(Context context, String url) {
        Uri uri = Uri.parse(url);
        String redirectUrl = uri.getQueryParameter("redirect");
        String mallType = uri.getQueryParameter("mallType");
        // The link's own mallType wins. When it is empty, the stored type is used only if that is
        // non-empty; otherwise the empty or null value is passed on.
        if (TextUtils.isEmpty(mallType) && !TextUtils.isEmpty(JifenRouter.mallType)) {
            mallType = JifenRouter.mallType;
        }
        PageJumper.openMall(context, redirectUrl, mallType);
        return true;
    }
}
