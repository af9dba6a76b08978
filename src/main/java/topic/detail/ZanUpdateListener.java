/*
 * Starts the presenter's zan animation when a zan event arrives for its topic with no positive
 * comment id, and ignores cancel events.
 */
package topic.detail;

import cn.callalin.android.saturn.core.event.ZanDetailUpdateModel;

import zan.ZanDetailReceiver;

public class ZanUpdateListener implements ZanDetailReceiver.ZanListener {
    public final ZanPresenter zanPresenter;
    public final long topicId;

    public ZanUpdateListener(ZanPresenter zanPresenter, long topicId) {
        this.zanPresenter = zanPresenter;
        this.topicId = topicId;
    }

    @Override
    public void onZan(ZanDetailUpdateModel model) {
        // Only a positive comment id is skipped here, whereas ZanStateListener skips any nonzero
        // id.
        if (model.getCommentId() > 0) {
            return;
        }
        if (topicId == model.getTopicId()) {
            ZanPresenter.triggerZanAnimation(zanPresenter);
        }
    }

    @Override
    public void onZanCancel(ZanDetailUpdateModel model) {
    }
}
