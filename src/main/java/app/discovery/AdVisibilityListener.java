/*
 * Responds to the outcome of an ad load for an ad-and-car view. With no ad data it hides the
 * supplied placeholder view; with ad data it stops the view's player unless the view reports that
 * playback should continue.
 */
package app.discovery;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.advert.AdView;
import cn.callalin.android.qichetoutiao.lib.discovery.views.AdAndCarView;

public class AdVisibilityListener implements AdView.AdLoadListener {
    public final AdAndCarView adAndCarView;
    public final View placeholderView;

    public AdVisibilityListener(AdAndCarView adAndCarView, View placeholderView) {
        this.adAndCarView = adAndCarView;
        this.placeholderView = placeholderView;
    }

    @Override
    public void onAdLoaded(boolean hasAdData) {
        // A null placeholder is allowed, and in that case an empty ad result changes nothing at
        // all.
        if (!hasAdData) {
            if (placeholderView != null) {
                placeholderView.setVisibility(View.GONE);
            }
        } else {
            // shouldKeepPlaying and getPlayer are static accessors that take the view, so the
            // player is reached without holding it here.
            if (!AdAndCarView.shouldKeepPlaying(adAndCarView)) {
                AdAndCarView.getPlayer(adAndCarView).stop();
            }
        }
    }
}
