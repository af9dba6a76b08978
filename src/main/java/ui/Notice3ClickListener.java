package ui;

import android.view.View;

import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailParams;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TopTopicViewModel;
import cn.callalin.android.saturn.sdk.model.ClubJsonData;
import navigation.ChannelHistoryStore;

/**
 * Click on pinned notice row 3; bind attaches it only when the list holds 3 or more notices.
 */
public class Notice3ClickListener implements View.OnClickListener {
    public final TopTopicPresenter presenter;
    public final TopTopicViewModel model;

    public Notice3ClickListener(TopTopicPresenter presenter, TopTopicViewModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        ClubJsonData.NoticeJsonData notice = model.noticeList.get(2);
        ChannelHistoryStore.openTopicDetail(new TopicDetailParams(notice.getTopicId(), model.channelId));
        TopTopicPresenter.logTopClickFrom(presenter, model, notice.getTopicId());
    }
}
