/*
 * Builds extra login parameters for a platform. As written it returns null for every platform.
 */
package login.share;

import android.support.annotation.Nullable;

import java.util.Map;

public final class PlatformExtras {

    @Nullable
    public static Map buildExtras(LoginPlatform loginPlatform) {
        return null;
    }
}
