/*
 * Turns the SDK's splash load outcome into AdLoadCallback calls. An error, a null ad or a timeout
 * each becomes onLoadError with a RuntimeException and a code string. A loaded ad is wrapped by
 * the loader together with the display callback before onLoadSuccess.
 */
package ad.splash;

import android.support.annotation.MainThread;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import loadcallback.AdLoadCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 启动/开屏广告加载监听
 */
public final class SplashLoadListener implements TTAdNative.SplashAdListener {

    public final SplashAdLoader loader;

    public final AdLoadCallback loadCallback;

    public final int timeoutMs;

    public final SplashAdCallback callback;

    /**
     * Instantiates a new Splash load listener.
     *
     * @param loader       the loader
     * @param loadCallback the load callback
     * @param timeoutMs    the timeout ms
     * @param callback     the callback
     */
    public SplashLoadListener(SplashAdLoader loader, AdLoadCallback loadCallback, int timeoutMs, SplashAdCallback callback) {
        this.loader = loader;
        this.loadCallback = loadCallback;
        this.timeoutMs = timeoutMs;
        this.callback = callback;
    }


    @Override
    @MainThread
    public void onError(int code, @NotNull String message) {
        // The SDK's numeric code is sent both inside the message and as the string code, e.g. code
        // 3 gives "code:3,message:..." and "3".
        loadCallback.onLoadError(new RuntimeException("code:" + code + ",message:" + message), String.valueOf(code));
    }

    @Override
    @MainThread
    public void onSplashAdLoad(@Nullable TTSplashAd ad) {
        if (ad == null) {
            // A null ad counts as a failure with a null code, so onLoadSuccess never receives a
            // null ad from this listener.
            loadCallback.onLoadError(new RuntimeException("Bad data"), null);
            return;
        }
        // The display callback is handed to wrapSplashAd here, and the success call then passes
        // the wrapper along with its own AdData.
        final SplashAdWrapper ad2 = loader.wrapSplashAd(ad, callback);
        loadCallback.onLoadSuccess(ad2, ad2.getAdData());
    }

    @Override
    @MainThread
    public void onTimeout() {
        // The message embeds the configured timeout, e.g. 3000 gives "Timeout:3000Ms", while the
        // code is the fixed text "time out".
        loadCallback.onLoadError(new RuntimeException("Timeout:" + timeoutMs + "Ms"), "time out");
    }
}
