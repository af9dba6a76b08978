package cn.callalin.android.core.callphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Places phone calls: opens the dialer with the request's number, from the activity on screen.
 */
public final class PhoneCallManager {
    private static final String TAG = "PhoneCallManager";
    private static final PhoneCallManager INSTANCE = new PhoneCallManager();

    private PhoneCallManager() {
    }

    public static PhoneCallManager getInstance() {
        return INSTANCE;
    }

    /** Opens the dialer; does nothing for an empty number. */
    public void callPhone(PhoneCallRequest request) {
        if (request == null || TextUtils.isEmpty(request.getPhone())) {
            return;
        }
        Log.i(TAG, "call " + request.getGroupId() + " from " + request.getLabel());
        Activity activity = CallalinConfig.getCurrentActivity();
        Context context = activity != null ? activity : CallalinConfig.getContext();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + request.getPhone()));
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
