package cn.callalin.android.push.oppo.service;

import cn.callalin.android.core.utils.Logger;

import mcsmessage.AppMessage;
import mcsmessage.CommandMessage;
import mcsmessage.SptDataMessage;

import android.content.Context;

import com.coloros.mcssdk.PushService;

/**
 * The three a(...) overrides are told apart only by message type. Each one calls the superclass
 * first and then logs.
 */
public class PushMessageService extends PushService {

    public static final String TAG = "PushMessageService";

    // 收到命令消息
    @Override
    public void a(Context context, CommandMessage commandMessage) {
        super.a(context, commandMessage);
        Logger.d(TAG, "Receive CommandMessage");
    }

    // 收到应用消息
    @Override
    public void a(Context context, AppMessage appMessage) {
        super.a(context, appMessage);
        Logger.d(TAG, "Receive AppMessage:" + appMessage.getContent());
    }

    // 收到透传数据消息
    @Override
    public void a(Context context, SptDataMessage sptDataMessage) {
        // Only this callback gives the superclass the application context rather than the context
        // it received.
        super.a(context.getApplicationContext(), sptDataMessage);
        Logger.d(TAG, "Receive SptDataMessage:" + sptDataMessage.getContent());
    }

}
