package router;

import app.moon.MoonProtocol;
import cn.callalin.android.mars.coach.bridge.MarsBridgeManager;

/**
 * Registers the app's router handlers that no library registers itself: the app-promotion (moon)
 * bridge and URL schemes, and the coach verification bridge.
 */
public final class RouterRegistry {
    private RouterRegistry() {
    }

    public static void registerHandlers() {
        MoonProtocol.registerBridge();
        MoonProtocol.registerSchemes();
        MarsBridgeManager.getInstance().registerVerifyBridge();
    }
}
