/*
 * Contract for sending a single tracking URL.
 */
package advert.track;

import android.support.annotation.RestrictTo;

import org.jetbrains.annotations.NotNull;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface Tracker {
    void track(@NotNull String url);
}
