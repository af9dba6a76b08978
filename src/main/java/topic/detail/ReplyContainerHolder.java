/*
 * Chooses and builds the bottom reply area of a detail page. createReplyView shows a guide-style
 * bar when the viewer is not the author, except on ask topics that already have a best answer;
 * otherwise it builds a common bar. The guide bar, its presenter and model are created once and
 * kept, and notifyScroll forwards scroll data to that kept model only.
 */
package topic.detail;

import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.core.data.TopicAskExtraJsonData;
import cn.callalin.android.saturn.core.refactor.detail.data.TopicDetailDataService;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailReplyAskGuideModel;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailReplyBaseModel;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailReplyCommonGuideModel;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailReplyCommonModel;
import cn.callalin.android.saturn.core.refactor.detail.view.TopicDetailReplyCommonGuideView;
import cn.callalin.android.saturn.core.refactor.detail.view.TopicDetailReplyCommonView;

import app.saturn.AskTypeChecker;
import reply.ReplyView;

/**
 * 详情页底部回复区域
 */
public class ReplyContainerHolder {
    public final TopicDetailDataService dataService;
    public final LinearLayout replyLayoutContainerParent;
    public TopicDetailReplyCommonGuideView view;
    /**
     * Set only on the guide path; while it is null, notifyScroll does nothing.
     */
    public TopicDetailReplyBaseModel replyModel;
    public ReplyBarPresenter<ReplyView, TopicDetailReplyBaseModel> replyPresenter;

    public ReplyContainerHolder(TopicDetailDataService dataService, LinearLayout replyLayoutContainerParent) {
        this.dataService = dataService;
        this.replyLayoutContainerParent = replyLayoutContainerParent;
    }

    public View createReplyView() {
        View replyViewToShow;
        boolean guide = !dataService.getTopicDetailJsonData().isMyself();
        int topicType = dataService.getTopicDetailJsonData().getTopicType();
        if (AskTypeChecker.isAsk(topicType)) {
            TopicAskExtraJsonData extraJsonData = TopicAskExtraJsonData.from(dataService.getTopicDetailJsonData().getExtraData());
            // Example: someone else's ask topic with a best answer gets the common bar; the same
            // topic without one gets the guide bar.
            if (extraJsonData != null && extraJsonData.getBestAnswer() != null) {
                guide = false;
            }
        }
        if (guide) {
            // The null check makes the guide view a single instance; a second call returns the
            // same view rather than a new one.
            if (replyPresenter == null) {
                view = TopicDetailReplyCommonGuideView.newInstance(CallalinConfig.getContext());
                replyPresenter = new ReplyBarPresenter<>(view, replyLayoutContainerParent);

                // Ask topics get the ask guide model, all other types the common guide model.
                if (AskTypeChecker.isAsk(topicType)) {
                    replyModel = new TopicDetailReplyAskGuideModel(dataService);
                } else {
                    replyModel = new TopicDetailReplyCommonGuideModel(dataService);
                }

                replyPresenter.bind(replyModel);
            }
            replyViewToShow = view;
        } else {
            // The common bar is not cached: each call builds a new view and presenter.
            TopicDetailReplyCommonView commonView = TopicDetailReplyCommonView.newInstance(CallalinConfig.getContext());
            new ReplyCommonPresenter(commonView).bind(new TopicDetailReplyCommonModel(dataService));
            replyViewToShow = commonView;
        }
        return replyViewToShow;
    }

    public void notifyScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount, int directionPrior, int deltaY) {
        if (replyModel != null) {
            replyModel.notifyScroll(firstVisibleItem, visibleItemCount, totalItemCount, directionPrior, deltaY);
        }
    }
}
