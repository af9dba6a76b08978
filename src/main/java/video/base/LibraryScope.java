/*
 * Empty marker interface that RestrictTo limits to use within the same library.
 */
package video.base;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface LibraryScope {
}
