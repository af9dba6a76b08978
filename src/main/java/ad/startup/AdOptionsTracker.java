/*
 * At the start of each ad load, hands the request's ad options to CommentRemovalTask's handler;
 * success and failure events are ignored.
 */
package ad.startup;

import advert.AdEventListener;

import listener.AdOptionsListener;

import request.AdRequestParams;

import org.jetbrains.annotations.NotNull;

import adholder.AdItemHolder;

public final class AdOptionsTracker implements AdEventListener, AdOptionsListener {
    @Override
    public void onLoadSuccess(@NotNull AdRequestParams params, @NotNull AdItemHolder buildModel) {
    }

    @Override
    public void onLoadStart(@NotNull AdRequestParams params) {
        // The singleton is passed in explicitly as the first argument.
        CommentRemovalTask.handleAdOptions(CommentRemovalTask.INSTANCE, params.getAdOptions());
    }

    @Override
    public void onLoadFail(@NotNull AdRequestParams params, @NotNull Throwable ex) {
    }

}
