/*
 * Receives scroll callbacks from the reply model on behalf of the reply bar presenter; onScrolled
 * has an empty body, so scrolling currently leaves the bar unchanged.
 */
package topic.detail;

import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailReplyBaseModel;

/**
 * 回复条滚动回调，当前不做处理
 */
public class ReplyScrollListener implements TopicDetailReplyBaseModel.OnScrollListener {
    public final ReplyBarPresenter presenter;

    public ReplyScrollListener(ReplyBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount, int directionPrior, int deltaY) {
    }
}
