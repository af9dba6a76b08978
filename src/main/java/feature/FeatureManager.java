package feature;

import app.saturn.bridge.SaturnFacade;
import cn.callalin.android.saturn.sdk.config.SaturnConfig;

/**
 * Which community features this app turned on, read from SaturnConfig when the SDK starts.
 */
public class FeatureManager {
    public static final FeatureManager INSTANCE = new FeatureManager();
    public boolean videoEnabled;
    public boolean zoneEnabled;
    public boolean signInEnabled;

    public void init() {
        SaturnConfig config = SaturnFacade.getInstance().getConfig();
        videoEnabled = config.enableVideo;
        zoneEnabled = config.showZone;
        signInEnabled = config.enableSignIn;
    }
}
