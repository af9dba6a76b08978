/*
 * Delay callback for a startup small-video display component: on failure it reports a close with
 * the request-timeout type, and on play it starts the component's finish countdown from the ad
 * item's show duration. Release does nothing.
 */
package ad.startup;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.common.CloseType;
import cn.callalin.android.sdk.priv.item.startup.StartUpSmallVideoDisplayComponent;

import tracking.AdCloseReporter;

import video.DelayCallback;

public final class ComponentDelayLogicCallback implements DelayCallback {
    private final StartUpSmallVideoDisplayComponent component;

    public ComponentDelayLogicCallback(StartUpSmallVideoDisplayComponent component) {
        this.component = component;
    }

    /**
     * Ad, item and options are each passed as null when the component has no handler, so the close
     * is still reported.
     */
    @Override
    public void onFail() {
        (new AdCloseReporter()).reportClose(CloseType.REQ_AD_TIMEOUT, false, false, this.component.getAdItemHandler() != null ? this.component.getAdItemHandler().getAd() : null,
                this.component.getAdItemHandler() != null ? this.component.getAdItemHandler().getAdItem() : null,
                this.component.getAdItemHandler() != null ? this.component.getAdItemHandler().getAdOptions() : null);
    }

    @Override
    public void onPlay() {
        StartUpSmallVideoDisplayComponent displayComponent = this.component;
        AdItemHandler handler = displayComponent.getAdItemHandler();
        // Example: a 5000 ms show duration starts a 6000 ms countdown.
        int itemShowDurationMs;
        // With no handler or no item the duration falls back to 0, so the countdown still runs for
        // 1000 ms.
        if (handler != null && handler.getAdItem() != null) {
            itemShowDurationMs = handler.getAdItem().getItemShowDurationMs();
        } else {
            itemShowDurationMs = 0;
        }

        // Count down one extra second beyond the item's show duration
        displayComponent.startShowFinishCountDown(itemShowDurationMs + 1000);
    }

    @Override
    public void onRelease() {
    }
}
