// Stand-in for the maker's helper that switches the Xiaomi push SDK (not served) on and syncs it:
// there is no Xiaomi push service here, so it only logs.
package mipush;

import cn.callalin.android.core.utils.Logger;

public class MiPushHelper {

    public static void activate() {
        Logger.d("mi-push", "activate");
    }

    public static void sync() {
        Logger.d("mi-push", "sync");
    }
}
