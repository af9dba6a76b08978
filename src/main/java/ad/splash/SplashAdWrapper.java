/*
 * Pairs a splash ad object with an AdData built from one of its fields, so that callers get both
 * from one value.
 */
package ad.splash;

import model.AdData;

import builder.AdDataBuilder;

import util.ReflectUtils;

import android.support.annotation.RestrictTo;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 封装开屏广告
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SplashAdWrapper {

    public TTSplashAd ad;
    public AdData adData;

    public SplashAdWrapper(TTSplashAd ad) {
        try {
            this.ad = ad;
            // Reads the ad's field named "c" by reflection and builds AdData from it. Any
            // exception is printed and swallowed, which leaves adData null while ad stays set,
            // since ad is assigned first.
            adData = new AdDataBuilder(ReflectUtils.getField(ad, "c"))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TTSplashAd getAd() {
        return ad;
    }

    public AdData getAdData() {
        return adData;
    }
}
