package cn.callalin.android.saturn.core.event;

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

    /**
     * A sent draft: its entity says what was replied to.
     */
    public static class DraftData {
        private final DraftEntity draftEntity;

        public DraftData(DraftEntity draftEntity) {
            this.draftEntity = draftEntity;
        }

        public DraftEntity getDraftEntity() {
            return draftEntity;
        }
    }

    public static class DraftEntity {
        private final long topicId;
        private final int publishTopicType;

        public DraftEntity(long topicId, int publishTopicType) {
            this.topicId = topicId;
            this.publishTopicType = publishTopicType;
        }

        public long getTopicId() {
            return topicId;
        }

        public int getPublishTopicType() {
            return publishTopicType;
        }
    }
}
