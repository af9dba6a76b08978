package cn.callalin.android.message.entity;

/**
 * A group of messages (one sender or topic): its title and how many of its messages are unread.
 */
public class MessageGroupEntity {
    private String groupId;
    private String title;
    private int unreadCount;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
