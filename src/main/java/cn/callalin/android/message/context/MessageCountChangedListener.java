package cn.callalin.android.message.context;

/**
 * Hears that the number of unread messages may have changed (a sync stored messages, or a group was read).
 */
public interface MessageCountChangedListener {
    void messageCountChanged();
}
