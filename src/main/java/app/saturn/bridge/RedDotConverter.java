package app.saturn.bridge;

import cn.callalin.android.saturn.core.manager.RedDot;

/**
 * A community red dot as the host app's RedDot.
 */
public class RedDotConverter extends cn.callalin.android.saturn.sdk.model.RedDot {
    public final SaturnFacade facade;
    public final RedDot redDot;

    public RedDotConverter(SaturnFacade facade, RedDot redDot) {
        this.facade = facade;
        this.redDot = redDot;
    }

    @Override
    public String getType() {
        return redDot.type;
    }

    @Override
    public int getCount() {
        return redDot.count;
    }
}
