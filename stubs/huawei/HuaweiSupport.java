// Stand-in for the check whether the device has Huawei's push service (its SDK is not served): no
// device here has it.
package huawei;

import android.content.Context;

public class HuaweiSupport {

    public static boolean isAvailable(Context context) {
        return false;
    }
}
