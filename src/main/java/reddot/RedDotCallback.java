package reddot;

import cn.callalin.android.saturn.sdk.model.RedDot;

/**
 * The host app's listener for the community's red dots (SaturnFacade.addRedDotListener).
 */
public interface RedDotCallback {
    void onRedDot(RedDot redDot);
}
