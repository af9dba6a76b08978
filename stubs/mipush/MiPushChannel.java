// Stand-in for the maker's push channel on the Xiaomi push SDK, which is not served: attach asks
// the SDK stand-in to register (no service answers), and the switches are the app's own push
// settings, as the SDK would hold them.
package mipush;

import android.content.Context;
import android.support.annotation.NonNull;

import app.push.PushHandler;
import app.push.PushManager;

import com.xiaomi.mipush.sdk.MiPushClient;

public class MiPushChannel extends PushHandler {

    @Override
    public void attach(@NonNull Context context) {
        super.attach(context);
        MiPushClient.registerPush(context, "", "");
    }

    @Override
    public void onStatusChanged(int status) {
    }

    @Override
    public boolean isAcceptEnabled() {
        return PushManager.getInstance(mContext).getConfig().isAccept();
    }

    @Override
    public boolean isSoundEnabled() {
        return PushManager.getInstance(mContext).getConfig().isSound();
    }

    @Override
    public void startService() {
    }

    @Override
    public void stopService() {
    }

    @Override
    public void clearData() {
    }

    @Override
    public void setQuietHours(int startHour, int startMinute, int endHour, int endMinute) {
    }

    @Override
    public void bindAccount(@NonNull String tag, @NonNull String alias) {
    }
}
