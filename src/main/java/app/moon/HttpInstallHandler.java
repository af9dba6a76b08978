/*
 * Routes an http install URL to MoonProtocol.installFromUri and reports to the router whether the
 * call went through.
 */
package app.moon;

import cn.callalin.android.core.utils.Logger;

import android.content.Context;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlRouter;

public final class HttpInstallHandler
        implements UrlRouter.UrlHandler {
    @Override
    public boolean start(Context context,
            String url) {
        try {
            MoonProtocol.installFromUri(Uri.parse(url));
            // True means only that no exception was thrown; the result string of the install is
            // discarded.
            return true;
        } catch (Exception e) {
            Logger.error("Moon", e);
            // False covers a failure in parsing the URI as well as in the install itself.
            return false;
        }
    }
}
