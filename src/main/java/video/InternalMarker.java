package video;

import android.support.annotation.RestrictTo;

/**
 * 内部类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface InternalMarker {
}
