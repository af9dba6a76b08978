package cn.callalin.android.common.message;

import android.content.Context;
import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes the messages of the online message configuration ({"messages":[{"id","title","url"}]})
 * into the store and tells the listener when one of them is new.
 */
public final class MessageCenter3 {

    public interface MessageListener {
        void onNewMessage();
    }

    private static final MessageCenter3 INSTANCE = new MessageCenter3();

    private MessageListener listener;

    public static MessageCenter3 getInstence() {
        return INSTANCE;
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    public void doMessage(Context context, Handler handler, String messageConfig) {
        boolean added = false;
        try {
            JSONArray messages = new JSONObject(messageConfig).optJSONArray("messages");
            for (int i = 0; messages != null && i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                added |= MessageStore.add(message.getString("id"), message.optString("title"), message.optString("url"));
            }
        } catch (Exception e) {
            // no configuration yet, or not JSON: nothing to take
        }
        if (added && listener != null) {
            final MessageListener target = listener;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    target.onNewMessage();
                }
            });
        }
    }
}
