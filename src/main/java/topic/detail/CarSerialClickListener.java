/*
 * Handles a tap on the car series module: depending on openSerial it either opens the series page
 * directly or routes through a URL, and in both cases it then logs the tap with the series id and
 * the topic id.
 */
package topic.detail;

import android.net.Uri;
import android.view.View;

import navigation.ChannelHistoryStore;
import cn.callalin.android.core.activity.UrlRouter;
import statistics.StatisticsLogger;

/**
 * 点击车型模块
 */
public class CarSerialClickListener implements View.OnClickListener {
    public final OwnerTopicDetailPresenter presenter;
    public final boolean openSerial;
    public final String serialId;
    public final String serialName;

    public CarSerialClickListener(OwnerTopicDetailPresenter presenter, boolean openSerial, String serialId, String serialName) {
        this.presenter = presenter;
        this.openSerial = openSerial;
        this.serialId = serialId;
        this.serialName = serialName;
    }

    @Override
    public void onClick(View view) {
        if (openSerial) {
            ChannelHistoryStore.showSerial(serialId, serialName);
        } else {
            // Only the series name is URI-encoded; the series id and the fixed source label are
            // inserted as they are by String.format.
            UrlRouter.navigate(String.format("http://car.nav.example/car-serial/view?serialId=%s&serialName=%s&from=%s", serialId, Uri.encode(serialName), "社区问答帖子"));
        }
        StatisticsLogger.logEvent("问答详情页-车系模块-点击", serialId, presenter.viewModel.topicData.getTopicId() + "");
    }
}
