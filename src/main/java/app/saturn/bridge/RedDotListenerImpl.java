package app.saturn.bridge;

import cn.callalin.android.saturn.core.manager.RedDot;
import cn.callalin.android.saturn.core.manager.RedDotManager;

/**
 * Hands the community's red dots on to the host app's listeners registered with SaturnFacade.
 */
public class RedDotListenerImpl implements RedDotManager.RedDotListener {
    public final SaturnFacade facade;

    public RedDotListenerImpl(SaturnFacade facade) {
        this.facade = facade;
    }

    @Override
    public void onReceiveRedDot(RedDot redDot) {
        SaturnFacade.dispatchRedDot(facade, redDot);
    }
}
