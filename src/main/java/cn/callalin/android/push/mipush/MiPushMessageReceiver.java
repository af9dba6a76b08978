/*
 * Receives callbacks from the push SDK and passes their results into PushManager, Analytics and
 * the logs. A successful register command becomes a PushResult handed to
 * PushManager.onChannelRegistered. An arriving notification is parsed into PushData, broadcast
 * through PushManager when it carries a pid, and counted in Analytics. A click is parsed and
 * handed to ToastUtils.post inside a MiPushClickRunnable, and a permission request is re-sent as
 * an in-app local broadcast.
 */
package cn.callalin.android.push.mipush;

import util.Analytics;
import cn.callalin.android.core.utils.CollectionUtils;
import util.EventLog;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import cn.callalin.android.push.data.PushData;

import com.alibaba.fastjson.JSON;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import mipushclick.MiPushClickRunnable;
import pushparser.PushDataParser;

import java.util.HashMap;
import java.util.Map;

import app.push.PushManager;

import pushchannel.PushResult;

public class MiPushMessageReceiver  extends PushMessageReceiver {

    public static final String GROUP = "core";
    public static final String TAG = MiPushMessageReceiver.class.getSimpleName();


    /**
     * Writes the same text to Logger under "mi-push" and to EventLog under "PUSH", so every
     * command result and every arrival appears in both logs.
     */
    private void logMessage(String message) {
        Logger.i("mi-push", message);
        EventLog.record("PUSH", message);
    }

    //接收服务器的交互消息
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);

        String command = message.getCommand();


        // Only a register command with result code 0 registers a channel; other commands and
        // failed registrations are only logged below.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                PushResult result = new PushResult();
                // The push token is the command argument at index 0.
                result.setToken(CollectionUtils.getItem(message.getCommandArguments(), 0));
                result.setPlatform("xiaomi");
                // Primary only when PushManager reports this push service as the active one.
                result.setPrimary(PushManager.getInstance().isMiPushActive());
                PushManager.getInstance().onChannelRegistered(result);
                Logger.d("mi-push", "xiaomi=> PrimaryPushChannel:" + result.getPlatform() + " PushToken:" + result.getToken());
            }

        }

        // Runs for every command, successful or not, after any registration above.
        logMessage("mi-onCommandResult:command=" + message.getCommand() + ",arguments=" + message.getCommandArguments() + ",resultCode=" + message.getResultCode() + ",reason=" + message.getReason());
    }

    //通知消息到达客户端时触发
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        if (message == null) {
            return;
        }
        PushData pushData = PushDataParser.parse(message.getContent());
        Map<String, Object> param = null;
        // The analytics parameters and the broadcast both need a parsed PushData with a non-empty
        // pid; otherwise param stays null and the arrival event is still recorded, just without
        // parameters.
        if (pushData != null && StringUtils.isNotEmpty(pushData.getPid())) {
            param = new HashMap<>();
            Map<String, Object> value = new HashMap<>();
            value.put("str1", pushData.getPid());
            param.put("common", value);
            PushManager.getInstance().broadcastReceived(pushData);
        }
        //小米推送消息统计
        Analytics.onEvent(GROUP, "MiPush message arrived", param, 0L);
        logMessage("mi-onNotificationMessageArrived:content=" + message.getContent() + ",topic=" + message.getTopic() + ",alias=" + message.getAlias());
    }

    //通知消息点击时触发
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        PushData pushData = PushDataParser.parse(message.getContent());
        // Parsing happens in this callback, but handling the click is left to MiPushClickRunnable,
        // queued through ToastUtils.post.
        ToastUtils.post(new MiPushClickRunnable(this, context, pushData));
    }


    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);
        // 通过应用内广播的形式，将SDK需要的权限要求传递到应用层
        Intent intent = new Intent("__action_push_permission_required");
        // The requested permission names travel as the extra, so any receiver registered with
        // LocalBroadcastManager for this action in the same process gets them.
        intent.putExtra("__action_push_permission_extra", permissions);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        Log.e(TAG, "onRequirePermissions is called. need permission" + JSON.toJSONString(permissions));
    }
}
