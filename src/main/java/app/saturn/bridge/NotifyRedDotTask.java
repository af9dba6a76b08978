package app.saturn.bridge;

import cn.callalin.android.saturn.core.manager.RedDot;
import reddot.RedDotCallback;

/**
 * Tells one host listener of a red dot, on the main thread.
 */
public class NotifyRedDotTask implements Runnable {
    public final SaturnFacade facade;
    public final RedDotCallback listener;
    public final RedDot redDot;

    public NotifyRedDotTask(SaturnFacade facade, RedDotCallback listener, RedDot redDot) {
        this.facade = facade;
        this.listener = listener;
        this.redDot = redDot;
    }

    @Override
    public void run() {
        listener.onRedDot(SaturnFacade.convertRedDotFor(facade, redDot));
    }
}
