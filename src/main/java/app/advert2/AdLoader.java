/*
 * Library-internal contract for ad sources. obtainAd maps a request to a nullable AdItemHolder,
 * loadAd takes a request and an optional listener of any AdListener subtype, and release takes no
 * arguments.
 */
package app.advert2;

import android.support.annotation.RestrictTo;

import adholder.AdItemHolder;
import cn.callalin.android.sdk.advert.ad.AdListener;
import adrequest.AdRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public interface AdLoader {
    @Nullable
    AdItemHolder obtainAd(@NotNull AdRequest adRequest);

    <T extends AdListener> void loadAd(@NotNull AdRequest adRequest, @Nullable T listener);

    void release();
}
