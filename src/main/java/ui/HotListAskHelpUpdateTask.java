/*
 * Runnable that HotListAskHelpPresenter.loadTopicData posts through ToastUtils.post after a
 * successful fetch; it replaces the model's topic and rebinds the card.
 */
package ui;

import cn.callalin.android.saturn.core.topiclist.mvp.model.HotListAskHelpModel;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

public class HotListAskHelpUpdateTask implements Runnable {

    public final TopicListJsonData topicListData;
    public final HotListAskHelpModel askHelpModel;
    public final HotListAskHelpPresenter presenter;

    public HotListAskHelpUpdateTask(HotListAskHelpPresenter presenter, HotListAskHelpModel layoutModel, TopicListJsonData topicListData) {
        this.presenter = presenter;
        this.askHelpModel = layoutModel;
        this.topicListData = topicListData;
    }

    @Override
    public void run() {
        // The model must be updated before bind, because bind reads every field from the model's
        // topic data.
        askHelpModel.setTopicData(topicListData);
        presenter.bind(askHelpModel);
    }
}
