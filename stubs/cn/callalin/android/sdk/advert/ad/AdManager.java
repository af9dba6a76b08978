// Stand-in for the maker's ad SDK (its ad service is not rebuilt): every request answers "no ad".
package cn.callalin.android.sdk.advert.ad;

import java.util.Collections;
import java.util.List;

import cn.callalin.android.sdk.advert.ad.exception.AdRuntimeException;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Loads the ads of a space into the view: the stand-in has none, so the view stays empty. */
    public void loadAd(Object host, AdOptions options, AdListener listener) {
        if (listener != null) {
            listener.onReceiveError(new AdRuntimeException("No ad"));
        }
    }

    public void loadAd(AdOptions options, AdDataListener listener) {
        if (listener != null) {
            listener.onReceiveError(new AdRuntimeException("No ad"));
        }
    }

    public AdResult loadAdSync(AdOptions options) {
        return new AdResult(Collections.<AdItemHandler>emptyList());
    }

    public AdResult load(AdOptions options) {
        return loadAdSync(options);
    }

    public AdResult loadAdResult(AdOptions options) {
        return loadAdSync(options);
    }

    /** The application's start-up hooks: the stand-in has no ad service to start. */
    public void initForeground() {
    }

    public void initBackground() {
    }

    public static class AdResult {
        private final List<AdItemHandler> adItemHandlers;

        public AdResult(List<AdItemHandler> adItemHandlers) {
            this.adItemHandlers = adItemHandlers;
        }

        public List<AdItemHandler> getAdItemHandlers() {
            return adItemHandlers;
        }
    }

    public interface PageListener {
    }
}
