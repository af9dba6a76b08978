package app.cache;

import android.content.Context;

import router.SchemeHandlers;

public final class ContextStartHandler implements SchemeHandlers.SchemeHandler {

    @Override
    public boolean start(Context context, String uri) {
        // Returns whatever DeepLinkOpener.open reports for this uri.
        return DeepLinkOpener.open(context, uri);
    }

}
