// Stand-in for the check whether the device has Oppo's push service (its SDK is not served): no
// device here has it.
package oppo;

import android.content.Context;

public class OppoSupport {

    public static boolean isAvailable(Context context) {
        return false;
    }
}
