/*
 * Handles a tap on the ask-help card's answer button. It logs a statistics event tagged with the
 * topic id, then opens the reply screen for that topic through ChannelHistoryStore.openReply with
 * a fixed source label.
 */
package ui;

import android.view.View;

import cn.callalin.android.saturn.core.topiclist.mvp.model.HotListAskHelpModel;

import navigation.ChannelHistoryStore;

import statistics.StatisticsLogger;

public class AskHelpAnswerClickListener implements View.OnClickListener {
    public final HotListAskHelpPresenter presenter;
    public final HotListAskHelpModel askHelpModel;

    public AskHelpAnswerClickListener(HotListAskHelpPresenter presenter, HotListAskHelpModel askHelpModel) {
        this.presenter = presenter;
        this.askHelpModel = askHelpModel;
    }

    @Override
    public void onClick(View view) {
        // A failure while building or sending the event is caught and printed, so the reply screen
        // still opens afterwards.
        try {
            StatisticsLogger.logEventWithParams("热门tab-考友求助-点击立即抢答", "考友求助", null, null, String.valueOf(askHelpModel.getTopicData().getTopicId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ChannelHistoryStore.openReply("首页热门", askHelpModel.getTopicData());
    }
}
