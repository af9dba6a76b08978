/*
 * Signs a URL by delegating to ApiUrlBuilder.buildFullUrl with an empty first argument, the URL,
 * the sign key and null, and returns what that call builds.
 */
package advert.track;

import android.support.annotation.RestrictTo;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import api.ApiUrlBuilder;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DefaultUrlSigner implements UrlSigner {
    @NotNull
    @Override
    public String sign(@NotNull String url, @NotNull String signKey) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(signKey, "signKey");
        String signUrl = ApiUrlBuilder.buildFullUrl("", url, signKey, null);
        Intrinsics.checkNotNullExpressionValue(signUrl, "RequestUtils.buildFullUrl(\"\", url, signKey, null)");
        return signUrl;
    }
}
