/*
 * Handles the push-registered local broadcast, which JupiterHub subscribes it to when push was
 * unregistered at startup, by uploading pending features for every manager.
 */
package app.jupiter;

import cn.callalin.android.core.utils.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jupiter.feature.JupiterUtils;

public class RegisterReceiver extends BroadcastReceiver {

    public final JupiterHub hub;

    public RegisterReceiver(JupiterHub hub) {
        this.hub = hub;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("jupiter", "推送服务注册成功，准备上传未上传特征");
        hub.uploadPendingFeatures(JupiterUtils.getAuthToken());
    }
}
