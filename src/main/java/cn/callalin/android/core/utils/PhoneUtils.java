package cn.callalin.android.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Phone calls and the SIM card.
 */
public class PhoneUtils {

    /** Opens the dialer with the number filled in. */
    public static void call(String phone) {
        Context context = CallalinConfig.getContext();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Whether a ready SIM card is in the phone. */
    public static boolean hasSimCard() {
        TelephonyManager manager = (TelephonyManager) CallalinConfig.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
