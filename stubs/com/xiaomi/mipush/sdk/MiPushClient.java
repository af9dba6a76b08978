// Stand-in for the Xiaomi push SDK's client, which is not served: there is no Xiaomi push service
// on this machine, so nothing is registered and no alias, topic or account is held.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unregisterPush(Context context) {
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<>();
    }

    public static List<String> getAllTopic(Context context) {
        return new ArrayList<>();
    }

    public static List<String> getAllUserAccount(Context context) {
        return new ArrayList<>();
    }

    public static void unsubscribe(Context context, String topic, String category) {
    }

    public static void unsetAlias(Context context, String alias, String category) {
    }

    public static void unsetUserAccount(Context context, String userAccount, String category) {
    }
}
