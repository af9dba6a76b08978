package cn.callalin.android.saturn.core.event;

import cn.callalin.android.saturn.core.db.data.DraftData;

/**
 * Posted on SaturnEventBus when a reply has been published, with the draft it was sent from.
 */
public class PublishReplySuccessEvent {
    private final DraftData draftData;

    public PublishReplySuccessEvent(DraftData draftData) {
        this.draftData = draftData;
    }

    public DraftData getDraftData() {
        return draftData;
    }
}
