/*
 * Counts load starts of the startup ad placement in ActivityCounter and tags each such request
 * after the first with screenType=second; other placements and success or failure events are
 * ignored.
 */
package ad.startup;

import java.util.Map;

import config.AdIdConfig;

import request.AdRequestParams;

import adholder.AdItemHolder;

import advert.AdEventListener;

import org.jetbrains.annotations.NotNull;

public final class AdShowCountListener implements AdEventListener {
    @Override
    public void onLoadSuccess(@NotNull AdRequestParams params, @NotNull AdItemHolder buildModel) {
    }

    @Override
    public void onLoadStart(@NotNull AdRequestParams params) {
        if (params.getAdOptions().getAdId() == AdIdConfig.INSTANCE.getStartUpAdId()) {
            // Example: the first startup load makes the count 1 and stays untagged; the second
            // makes it 2 and is tagged, until the last activity is destroyed and resets it.
            ActivityCounter.adShowCount = ActivityCounter.adShowCount + 1;
            // Any startup ad request after the first one in this session is tagged as a second screen
            if (ActivityCounter.adShowCount > 1) {
                Map<String, String> tags = params.getAdOptions().getTags();
                tags.put("screenType", "second");
            }
        }

    }

    @Override
    public void onLoadFail(@NotNull AdRequestParams params, @NotNull Throwable ex) {
    }
}
