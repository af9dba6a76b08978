/*
 * Redisplays the component's delay logic when the changed param is the very object the component
 * holds; changes to any other param are ignored.
 */
package ad.startup;

import listener.ParamListener;

import cn.callalin.android.sdk.priv.item.startup.StartUpSmallVideoDisplayComponent;

import param.DisplayParam;

import org.jetbrains.annotations.NotNull;

public final class ParamChangedListener implements ParamListener {
    private final StartUpSmallVideoDisplayComponent component;

    public ParamChangedListener(StartUpSmallVideoDisplayComponent component) {
        this.component = component;
    }

    @Override
    public void onParamChanged(@NotNull DisplayParam param) {
        // Identity check, not equals, so an equal but distinct param does not trigger display.
        if (this.component.getParam() == param) {
            this.component.delayLogicImpl.display();
        }
    }
}
