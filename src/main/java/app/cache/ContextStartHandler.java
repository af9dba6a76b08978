/*
 * Answers a URL-router start request by passing the context and URI to DeepLinkOpener and
 * returning its result.
 */
package app.cache;

import android.content.Context;

import cn.callalin.android.core.activity.UrlRouter;

public final class ContextStartHandler implements UrlRouter.UrlHandler {

    @Override
    public boolean start(Context context, String uri) {
        return DeepLinkOpener.open(context, uri);
    }

}
