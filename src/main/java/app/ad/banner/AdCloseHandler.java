/*
 * Forwards a close to the banner host's callback only when it concerns the ad the banner currently
 * shows. The first overload matches by comparing an inner id with the host's ad view id. The
 * second matches by comparing the closing handler's logic model id with that of the ad in the
 * banner view's item holder.
 */
package app.ad.banner;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.common.CloseType;
import cn.callalin.android.sdk.advert.bean.Advert;
import cn.callalin.android.sdk.priv.data.model.AdLogicModel;

import org.jetbrains.annotations.NotNull;

import adclose.AdCloseCallback;
import adholder.AdItemHolder;

public final class AdCloseHandler implements AdCloseCallback {

    public final AdBannerHost host;

    public AdCloseHandler(AdBannerHost host) {
        this.host = host;
    }

    @Override
    public void onClose(long innerId, @NotNull CloseType type) {
        // Closes for any other ad view are dropped, and a null callback also makes the close do
        // nothing.
        if (innerId == host.getAdViewInnerId()) {
            AdBannerHost.AdBannerCallback callback = host.getCallback();
            if (callback != null)
                callback.onClose(type);
        }
    }

    @Override
    public void onClose(@NotNull AdItemHandler adItemHandler, @NotNull CloseType type) {
        long modelId = adItemHandler.getAd().getAdLogicModel().getModelId();
        Advert holderAd;
        AdItemHolder holder = host.getBannerView().getAdItemHolder();
        AdLogicModel adLogicModel;
        if (holder != null
                && (holderAd = holder.getAd()) != null
                && (adLogicModel = holderAd.getAdLogicModel()) != null
                && modelId == adLogicModel.getModelId()) {

            AdBannerHost.AdBannerCallback callback = host.getCallback();
            if (callback != null)
                callback.onClose(type);
        }
    }
}
