package advert;

import org.jetbrains.annotations.NotNull;

import adholder.AdItemHolder;
import request.AdRequestParams;

/**
 * Hears each ad request of the ad service: its start, and the ad it loaded or why it failed.
 */
public interface AdEventListener {

    void onLoadStart(@NotNull AdRequestParams params);

    void onLoadSuccess(@NotNull AdRequestParams params, @NotNull AdItemHolder buildModel);

    void onLoadFail(@NotNull AdRequestParams params, @NotNull Throwable ex);
}
