package cn.callalin.android.qichetoutiao.lib.eventnotify;

import cn.callalin.android.core.db.IdEntity;

/**
 * A red-dot event (t_notify_event): its count, and the parent event whose count includes it.
 */
public class NotifyEventEntity extends IdEntity {
    public String eventId;
    public String parentEventId;
    public int eventNumber;
    public long time;
    public String status;
}
