/*
 * Handles a tap on the asker's avatar: it records the topic id and current user id, then opens the
 * home page of the user in the view model's name model.
 */
package topic.detail;

import app.saturn.SaturnUtils;

import android.view.View;

import navigation.ChannelHistoryStore;
import statistics.StatisticsLogger;

/**
 * 点击提问者头像
 */
public class AskerClickListener implements View.OnClickListener {
    public final OwnerTopicDetailPresenter presenter;

    public AskerClickListener(OwnerTopicDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        // The statistics call and the navigation both depend on presenter.viewModel being set when
        // the click arrives.
        StatisticsLogger.logEvent("问答详情页-提问者-点击", presenter.viewModel.topicData.getTopicId() + "", SaturnUtils.getUserId());
        ChannelHistoryStore.showUserHome(presenter.viewModel.userNameModel.getUserNameModel().getUserId());
    }
}
