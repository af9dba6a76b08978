package webcache;

import cn.callalin.android.core.webview.core.page.AsteroidManager;

/**
 * Tells web applet URLs apart.
 */
public final class AsteroidHelper {

    private AsteroidHelper() {
    }

    public static boolean isAsteroidUrl(String url) {
        return url != null && url.startsWith(AsteroidManager.SCHEME + "://");
    }
}
