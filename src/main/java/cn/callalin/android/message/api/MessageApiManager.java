package cn.callalin.android.message.api;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.config.BackgroundExecutor;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.message.context.MessageCountChangedReceiver;
import cn.callalin.android.message.db.MessageDb;
import cn.callalin.android.message.entity.MessageItemEntity;

/**
 * Fetches the user's messages from the server into the message database, then tells the
 * callbacks that the sync ended and the listeners when new messages came.
 */
public class MessageApiManager extends BaseApi {
    public static final String MESSAGE_LIST_PATH = "/api/open/message/list.htm";
    private static final MessageApiManager INSTANCE = new MessageApiManager();

    private final List<WeakReference<MessageSyncCallback>> callbacks = new CopyOnWriteArrayList<>();

    public static MessageApiManager getInstance() {
        return INSTANCE;
    }

    /** Held weakly: a callback lives as long as its owner keeps it. */
    public void addCallback(WeakReference<MessageSyncCallback> callback) {
        callbacks.add(callback);
    }

    public void syncMessages() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<MessageItemEntity> items = httpGetDataList(MESSAGE_LIST_PATH, MessageItemEntity.class);
                    if (MessageDb.getInstance().saveItems(items) > 0) {
                        MessageCountChangedReceiver.notifyCountChanged();
                    }
                } catch (Exception e) {
                    LogUtils.e("MessageApiManager", e);
                } finally {
                    for (WeakReference<MessageSyncCallback> reference : callbacks) {
                        MessageSyncCallback callback = reference.get();
                        if (callback == null) {
                            callbacks.remove(reference);
                        } else {
                            callback.onFinish();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected String getApiHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }
}
