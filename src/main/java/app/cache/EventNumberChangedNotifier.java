package app.cache;

import app.events.EventBus;
import cn.callalin.android.qichetoutiao.lib.eventnotify.NotifyEventEntity;

/**
 * Tells an event's listeners that its count changed.
 */
public class EventNumberChangedNotifier implements Runnable {
    private final ArticleCacheDb cacheDb;
    private final NotifyEventEntity entity;

    public EventNumberChangedNotifier(ArticleCacheDb cacheDb, NotifyEventEntity entity) {
        this.cacheDb = cacheDb;
        this.entity = entity;
    }

    @Override
    public void run() {
        EventBus.getInstance().dispatch(entity.eventId);
    }
}
