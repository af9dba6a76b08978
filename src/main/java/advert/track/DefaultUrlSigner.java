package advert.track;

import android.support.annotation.RestrictTo;

import org.jetbrains.annotations.NotNull;

import qx.E_2;

import api.ApiUrlBuilder;

/**
 * Signs by passing an empty base, the URL and the key to ApiUrlBuilder.buildFullUrl.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DefaultUrlSigner implements UrlSigner {
    @NotNull
    @Override
    public String sign(@NotNull String url, @NotNull String signKey) {
        E_2.x(url, "url");
        E_2.x(signKey, "signKey");
        String signUrl = ApiUrlBuilder.buildFullUrl("", url, signKey, null);
        E_2.t(signUrl, "RequestUtils.buildFullUrl(\"\", url, signKey, null)");
        return signUrl;
    }
}
