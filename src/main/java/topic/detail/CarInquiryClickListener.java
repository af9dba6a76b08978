/*
 * Opens the price-inquiry flow for one car series when the series module's inquiry button is
 * tapped, then logs the tap with the series id and the topic id. All navigation arguments are
 * fixed at construction, so one listener instance always opens the same series.
 */
package topic.detail;

import android.view.View;

import navigation.ChannelHistoryStore;
import statistics.StatisticsLogger;

/**
 * 点击车型模块询价
 */
public class CarInquiryClickListener implements View.OnClickListener {
    public final OwnerTopicDetailPresenter presenter;
    /**
     * Passed straight through to showInquiry; this class does not branch on it.
     */
    public final boolean openSerial;
    public final String serialId;
    public final String serialName;
    public final String serialSource;

    public CarInquiryClickListener(OwnerTopicDetailPresenter presenter, boolean openSerial, String serialId, String serialName, String serialSource) {
        this.presenter = presenter;
        this.openSerial = openSerial;
        this.serialId = serialId;
        this.serialName = serialName;
        this.serialSource = serialSource;
    }

    @Override
    public void onClick(View view) {
        ChannelHistoryStore.showInquiry(openSerial, serialId, serialName, serialSource, "社区问答帖子", "9201020");
        StatisticsLogger.logEvent("问答详情页-车系模块-询价-点击", serialId, presenter.viewModel.topicData.getTopicId() + "");
    }
}
