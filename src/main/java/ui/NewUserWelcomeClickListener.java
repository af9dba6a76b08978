/*
 * On a newcomer check-in topic, a tap logs a welcome click event with the topic id and then opens
 * a reply screen for that topic, titled with the welcome reply title string.
 */
package ui;

import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TopicDetailNewZoneUserViewModel;

import statistics.StatisticsLogger;

import navigation.ChannelHistoryStore;

public final class NewUserWelcomeClickListener implements View.OnClickListener {
    public final TopicDetailNewZoneUserViewModel model;

    @Override
    public final void onClick(View it) {
        // The logger takes three null arguments before the topic id, which goes in the fifth
        // position.
        StatisticsLogger.logEvent("新人报到话题详情-点击撒花欢迎", null, null, null,
                String.valueOf(model.topicData.getTopicId()));
        ChannelHistoryStore.openReply("",
                model.topicData,
                CallalinConfig.getContext().getString(R.string.saturn__reply_title_welcom));
    }

    /**
     * NewUserAskClickListener follows the same steps and differs only in its event name and title
     * resource.
     */
    public NewUserWelcomeClickListener(TopicDetailNewZoneUserViewModel model) {
        this.model = model;
    }
}
