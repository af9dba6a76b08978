/*
 * Declares an empty interface with no members, usable only as a type marker.
 */
package video.tag;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY) // 该注解表示这里面的东西在本库以外不可见。
public interface LibraryScopedMarker {
}
