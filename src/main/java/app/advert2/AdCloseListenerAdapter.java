/*
 * Adapts banner-host callbacks to the ad controller. Each callback forwards to a static
 * AdBannerController handler, passing the controller, listener and request captured at
 * construction.
 */
package app.advert2;

import cn.callalin.android.sdk.advert.ad.AdListener;
import adrequest.AdRequest;
import app.ad.banner.AdBannerHost;

import cn.callalin.android.sdk.advert.ad.common.CloseType;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class AdCloseListenerAdapter implements AdBannerHost.AdBannerCallback {
    public final AdBannerController controller;
    public final AdListener listener;
    public final AdRequest params;

    public AdCloseListenerAdapter(AdBannerController adBannerController, AdListener adListener, AdRequest adRequest) {
        this.controller = adBannerController;
        this.listener = adListener;
        this.params = adRequest;
    }

    @Override
    public void onClose(@NotNull CloseType closeType) {
        // A null close type throws here, before the controller sees the event.
        Intrinsics.checkParameterIsNotNull(closeType, "closeType");
        AdBannerController.handleClose(this.controller, this.listener, closeType, this.params);
    }

    @Override
    public void onLeaveApp() {
        // Leaving the app carries no close type, so only the three captured values are passed on.
        AdBannerController.handleLeaveApp(this.controller, this.listener, this.params);
    }
}
