package message;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.message.api.data.MessageRootData;
import mercury.MessageManager;

/**
 * Hands the community's messages to the app's message centre under the group name given at init:
 * it counts each user's unread messages of the group and tells the app when the count changes.
 */
public class MessageDispatcher {
    public static final String EXTRA_COUNT = "count";
    public static final String PREFS_NAME = "message_center";

    public static String groupName;

    private static final MessageDispatcher INSTANCE = new MessageDispatcher();

    public static void init(String name) {
        groupName = name;
    }

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    /** The unread count of the group for userId (null: nobody signed in). */
    public int getUnreadCount(String userId) {
        return PreferenceUtils.getInt(PREFS_NAME, groupName + "/" + userId, 0);
    }

    public void dispatch(MessageRootData data, String userId) {
        if (data.getItemList() == null || data.getItemList().isEmpty()) {
            return;
        }
        int count = getUnreadCount(userId) + data.getItemList().size();
        PreferenceUtils.putInt(PREFS_NAME, groupName + "/" + userId, count);
        Intent intent = new Intent(MessageManager.ACTION_MESSAGE_COUNT_CHANGED).putExtra(EXTRA_COUNT, count);
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(intent);
    }
}
