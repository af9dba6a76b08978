package cn.callalin.android.message.api.data.item;

/**
 * One row of a message list: what it shows and the address a tap opens.
 */
public class ItemData {
    public String title;
    public String content;
    public long time;
    public String actionUrl;
}
