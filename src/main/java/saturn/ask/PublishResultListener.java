/*
 * Reacts to a topic published from a tag page by recording an event and, when the topic belongs to
 * the fragment's current tag detail, logging a statistics entry with the tag type and the topic
 * type. Draft changes are ignored.
 */
package saturn.ask;

import cn.callalin.android.saturn.core.db.data.DraftData;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

import app.analytics.EventTracker;
import publish.PublishListener;
import statistics.StatisticsLogger;
import fragments.BaseTagFragment;

public class PublishResultListener implements PublishListener {
    public final BaseTagFragment fragment;

    public PublishResultListener(BaseTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTopicPublished(TopicListJsonData draftData, DraftData draft) {
        EventTracker.onEvent("标签页－发帖成功");
        logPublishEvent(draftData);
    }

    @Override
    public void onDraftChanged(DraftData data, int count) {

    }

    /**
     * A null published topic skips only the statistics log; the event in onTopicPublished has
     * already been recorded.
     */
    private void logPublishEvent(TopicListJsonData draftData) {
        if (draftData == null) {
            return;
        }
        try {
            // Logs only when the loaded detail's tag id equals the fragment's tagId: with tagId
            // 12, a detail for tag 12 logs and a detail for tag 30 does not.
            if (fragment.tagListParams != null && fragment.tagListParams.getTagDetailJsonData() != null &&
                    fragment.tagId == fragment.tagListParams.getTagDetailJsonData().getTagId()) {
                StatisticsLogger.log("标签页-点击发帖-发帖成功",
                        null,
                        String.valueOf(fragment.tagListParams.getTagDetailJsonData().getTagType()),
                        String.valueOf(draftData.getTopicType()));
            }
        } catch (Exception e) {
            // Exceptions from the check or the log are printed and swallowed, so the publish
            // callback returns normally.
            e.printStackTrace();
        }
    }
}
