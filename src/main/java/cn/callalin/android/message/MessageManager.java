package cn.callalin.android.message;

import cn.callalin.android.message.context.MessageCountChangedReceiver;
import cn.callalin.android.message.db.MessageDb;

/**
 * The message center's state: marks what the user has read.
 */
public class MessageManager {
    private static final MessageManager INSTANCE = new MessageManager();

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    /** Marks every message of the group read; listeners hear of it when something changed. */
    public void markGroupRead(String groupId) {
        if (MessageDb.getInstance().markGroupRead(groupId) > 0) {
            MessageCountChangedReceiver.notifyCountChanged();
        }
    }
}
