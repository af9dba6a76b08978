package app.selectcar;

import cn.callalin.android.saturn.core.db.data.DraftData;
import cn.callalin.android.saturn.core.refactor.detail.data.TopicDetailDataService;
import progress.ProgressDialogTask;

/** Sends the finished draft as a reply to its topic, then hands the stored draft to the page. */
public class PublishCallback implements ProgressDialogTask.Callback {
    public final SelectCarReplyFragment fragment;
    public final DraftData draftData;

    public PublishCallback(SelectCarReplyFragment fragment, DraftData draftData) {
        this.fragment = fragment;
        this.draftData = draftData;
    }

    @Override
    public void run() throws Exception {
        new TopicDetailDataService.Request().reply(draftData.getDraftEntity().getTopicId(), draftData.getDraftEntity().getContent());
        fragment.saveDraft(draftData);
    }
}
