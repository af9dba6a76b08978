/*
 * Delay callback for StartUpDisplayController: failures are reported as request-timeout closes,
 * and playback starts the controller's countdown function with the item show duration plus one
 * second.
 */
package ad.startup;

import kotlin.Unit;

import cn.callalin.android.sdk.advert.ad.common.CloseType;

import kotlin.jvm.functions.Function1;

import tracking.AdCloseReporter;

import video.DelayCallback;

public final class DelayLogicCallback implements DelayCallback {

    private final StartUpDisplayController controller;

    public DelayLogicCallback(StartUpDisplayController controller) {
        this.controller = controller;
    }

    @Override
    public void onFail() {
        // Ad, item and options each become null when the controller has no handler, so the report
        // is still sent.
        new AdCloseReporter().reportClose(CloseType.REQ_AD_TIMEOUT, false, false,
                controller.getAdItemHandler() != null ? controller.getAdItemHandler().getAd() : null,
                controller.getAdItemHandler() != null ? controller.getAdItemHandler().getAdItem() : null,
                controller.getAdItemHandler() != null ? controller.getAdItemHandler().getAdOptions() : null);
    }

    @Override
    public void onPlay() {
        // This is the function passed into the controller's constructor; this class only supplies
        // its millisecond argument.
        Function1<Integer, Unit> startCountDown = controller.getStartCountDown();
        int itemShowDurationMs;
        // Missing handler or item gives 0, so the countdown is 1000 ms; a 3000 ms duration becomes
        // 4000.
        if (controller.getAdItemHandler() != null
                && controller.getAdItemHandler().getAdItem() != null) {
            itemShowDurationMs = controller.getAdItemHandler().getAdItem().getItemShowDurationMs();
        } else {
            itemShowDurationMs = 0;
        }
        // Count down one extra second beyond the item's show duration
        startCountDown.invoke(itemShowDurationMs + 1000);
    }

    @Override
    public void onRelease() {

    }
}
