/*
 * Logs a tap on a tag in the ask detail page with the topic id and the tapped tag's id; it does no
 * navigation itself.
 */
package topic.detail;

import cn.callalin.android.saturn.core.newly.channel.mvp.model.ChannelTagModel;

import cipher.CipherUtils;
import statistics.StatisticsLogger;

/**
 * 点击标签
 */
public class TagClickListener implements CipherUtils.OnTagClickListener {
    public final OwnerTopicDetailPresenter presenter;

    public TagClickListener(OwnerTopicDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTagClick(ChannelTagModel model) {
        StatisticsLogger.logEvent("问答详情页-标签-点击",
                presenter.viewModel.topicData.getTopicId() + "", model.getTagId() + "");
    }
}
