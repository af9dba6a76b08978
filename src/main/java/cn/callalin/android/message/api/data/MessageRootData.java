package cn.callalin.android.message.api.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * One answer of the message server: the new messages, the cursor to ask from next time, and how
 * many seconds to wait before asking again.
 */
public class MessageRootData implements Serializable {
    private int sleepTime;
    private String cursor;
    private List<JSONObject> itemList;

    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public List<JSONObject> getItemList() {
        return itemList;
    }

    public void setItemList(List<JSONObject> itemList) {
        this.itemList = itemList;
    }
}
