/*
 * Contract for turning a URL into the form that will actually be requested.
 */
package advert.track;

import android.support.annotation.RestrictTo;

import org.jetbrains.annotations.NotNull;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface UrlBuilder {
    @NotNull
    String buildUrl(@NotNull String url);
}
