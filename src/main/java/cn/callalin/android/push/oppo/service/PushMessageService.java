/*
 * Push service subclass that lets the base PushService process command, app and pass-through data
 * messages, then writes a debug line for each. Only the app and pass-through lines include the
 * message content.
 */
package cn.callalin.android.push.oppo.service;

import cn.callalin.android.core.utils.Logger;

import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;

import android.content.Context;

import com.coloros.mcssdk.PushService;

/**
 * The three processMessage(...) overrides are told apart only by message type. Each one calls the superclass
 * first and then logs.
 */
public class PushMessageService extends PushService {

    public static final String TAG = "PushMessageService";

    // 收到命令消息
    @Override
    public void processMessage(Context context, CommandMessage commandMessage) {
        super.processMessage(context, commandMessage);
        Logger.d(TAG, "Receive CommandMessage");
    }

    // 收到应用消息
    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        super.processMessage(context, appMessage);
        Logger.d(TAG, "Receive AppMessage:" + appMessage.getContent());
    }

    // 收到透传数据消息
    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        // Unlike the other two overrides, this one hands the base class the application context
        // instead of the context it was given.
        super.processMessage(context.getApplicationContext(), sptDataMessage);
        Logger.d(TAG, "Receive SptDataMessage:" + sptDataMessage.getContent());
    }

}
