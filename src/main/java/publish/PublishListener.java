package publish;

import app.analytics.EventCenter;
import cn.callalin.android.saturn.core.db.data.DraftData;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

/**
 * Told, through EventCenter, of the topics the user publishes and of changes to the drafts.
 */
public interface PublishListener {
    void onTopicPublished(TopicListJsonData topic, DraftData draft);

    void onDraftChanged(DraftData data, int count);

    /** Hands a published topic, with the draft it was sent from, to each registered PublishListener. */
    class Published implements EventCenter.Notifier {
        public final TopicListJsonData topic;
        public final DraftData draft;

        public Published(TopicListJsonData topic, DraftData draft) {
            this.topic = topic;
            this.draft = draft;
        }

        @Override
        public void notify(Object listener) {
            if (listener instanceof PublishListener) {
                ((PublishListener) listener).onTopicPublished(topic, draft);
            }
        }
    }
}
