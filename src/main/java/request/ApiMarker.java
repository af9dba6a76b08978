/*
 * Empty marker interface, annotated to restrict its use to the library scope.
 */
package request;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface ApiMarker {
}
