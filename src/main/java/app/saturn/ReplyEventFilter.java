package app.saturn;

import java.util.List;

import cn.callalin.android.saturn.core.event.PublishReplySuccessEvent;

/**
 * Points for answering a question count once per question: a reply to a topic already answered
 * is stored with that topic but not posted again.
 */
public class ReplyEventFilter implements SaturnJifenManager.EventFilter {
    public final SaturnJifenManager manager;
    public final PublishReplySuccessEvent event;

    public ReplyEventFilter(SaturnJifenManager manager, PublishReplySuccessEvent event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public boolean shouldSave(String callalinId, String eventName, List<SaturnJifenManager.EventRecord> localRecords, SaturnJifenManager.EventRecord saveRecord) {
        if (localRecords == null) {
            return true;
        }
        for (SaturnJifenManager.EventRecord record : localRecords) {
            if (saveRecord.getExtra() != null && saveRecord.getExtra().equals(record.getExtra())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public SaturnJifenManager.EventRecord createRecord(String callalinId, String eventName, SaturnJifenManager.EventRecord saveRecord) {
        saveRecord.setExtra(String.valueOf(event.getDraftData().getDraftEntity().getTopicId()));
        return saveRecord;
    }
}
