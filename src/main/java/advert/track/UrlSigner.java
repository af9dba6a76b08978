/*
 * Contract for producing a signed form of a URL from a sign key.
 */
package advert.track;

import android.support.annotation.RestrictTo;

import org.jetbrains.annotations.NotNull;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface UrlSigner {
    @NotNull
    String sign(@NotNull String url, @NotNull String signKey);
}
