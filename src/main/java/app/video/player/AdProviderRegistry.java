/*
 * Holds one process-wide AdProvider that supplies an ad video entity, its item handler and a
 * reset; setProvider replaces it, and both accessors lock on the class.
 */
package app.video.player;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.video.ad.AdVideoEntity;

public class AdProviderRegistry {
    public interface AdProvider {
        AdVideoEntity getAdVideoEntity();

        AdItemHandler getAdItemHandler();

        void resetAd();
    }

    public static AdProvider provider;

    synchronized public static void setProvider(AdProvider provider) {
        AdProviderRegistry.provider = provider;
    }

    synchronized public static AdProvider getProvider() {
        return provider;
    }
}
