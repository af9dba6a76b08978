package ui;

import android.view.View;

import cn.callalin.android.saturn.core.topiclist.mvp.model.HotListAskHelpModel;

import statistics.StatisticsLogger;

public class HotListAskHelpRefreshListener implements View.OnClickListener {
    public final HotListAskHelpPresenter presenter;
    public final HotListAskHelpModel askHelpModel;

    public HotListAskHelpRefreshListener(HotListAskHelpPresenter presenter, HotListAskHelpModel askHelpModel) {
        this.presenter = presenter;
        this.askHelpModel = askHelpModel;
    }

    @Override
    public void onClick(View view) {
        // The request runs in the background and its failures are caught there; the event is
        // logged at once.
        HotListAskHelpPresenter.refresh(this.presenter, this.askHelpModel);
        StatisticsLogger.logEvent("热门tab-考友求助-点击换一换");
    }
}
