/*
 * Receives the push SDK's open-client callbacks. A notification click has its params parsed into
 * PushData, which goes inside a VivoClickRunnable to ToastUtils.post. A received registration id
 * becomes a PushResult for PushManager.onChannelRegistered.
 */
package cn.callalin.android.push.vivo;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

import vivosupport.VivoClickRunnable;
import vivosupport.VivoSupport;

import android.content.Context;

import cn.callalin.android.push.data.PushData;

import com.alibaba.fastjson.JSON;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import app.push.PushManager;

import pushchannel.PushResult;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    public static final String TAG = "PushMessageReceiverImpl";

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage vpushMessage) {
        // Logs the message id and its params serialized as JSON before parsing them.
        Logger.d(TAG, "通知点击 msgId " + vpushMessage.getMsgId() + " ;customContent=" + JSON.toJSONString(vpushMessage.getParams()));
        PushData pushData = VivoSupport.parseParams(vpushMessage.getParams());
        ToastUtils.post(new VivoClickRunnable(this, context, pushData));

    }

    @Override
    public void onReceiveRegId(Context context, String s) {
        Logger.e(TAG, "vivo PushToken = " + s);
        PushResult result = new PushResult(s, "vivo");
        // This channel always registers as primary, unlike the other receiver here, which asks
        // PushManager whether it is active.
        result.setPrimary(true);
        PushManager.getInstance().onChannelRegistered(result);
    }
}
