/*
 * Runnable that re-runs presenter.bind with the stored model, so a full rebind of the answer view
 * can be queued as a task.
 */
package comment.view;

import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailAskCommentViewModel;

public class RebindTask implements Runnable {
    public final TopicDetailAskCommentViewModel model;
    public final AskCommentPresenter presenter;

    public RebindTask(AskCommentPresenter presenter, TopicDetailAskCommentViewModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void run() {
        presenter.bind(model);
    }
}
