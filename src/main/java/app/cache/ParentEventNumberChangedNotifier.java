package app.cache;

import app.events.EventBus;
import cn.callalin.android.qichetoutiao.lib.eventnotify.NotifyEventEntity;

/**
 * Tells the listeners of an event's parent that the parent's count changed.
 */
public class ParentEventNumberChangedNotifier implements Runnable {
    private final ArticleCacheDb cacheDb;
    private final NotifyEventEntity entity;

    public ParentEventNumberChangedNotifier(ArticleCacheDb cacheDb, NotifyEventEntity entity) {
        this.cacheDb = cacheDb;
        this.entity = entity;
    }

    @Override
    public void run() {
        EventBus.getInstance().dispatch(entity.parentEventId);
    }
}
