/*
 * Handles the learn-knowledge refresh tap by passing the presenter and its layout model to the
 * presenter's static refresh method, then logging a statistics event.
 */
package ui;

import android.view.View;

import cn.callalin.android.saturn.core.topiclist.mvp.model.HotListLearnKnowledgeLayoutModel;

import statistics.StatisticsLogger;

public class LearnKnowledgeRefreshListener implements View.OnClickListener {
    public final HotListLearnKnowledgeLayoutPresenter presenter;
    public final HotListLearnKnowledgeLayoutModel layoutModel;

    public LearnKnowledgeRefreshListener(HotListLearnKnowledgeLayoutPresenter presenter, HotListLearnKnowledgeLayoutModel layoutModel) {
        this.presenter = presenter;
        this.layoutModel = layoutModel;
    }

    @Override
    public void onClick(View view) {
        // refresh is called before logging, so the event is recorded only if refresh returns
        // without throwing.
        HotListLearnKnowledgeLayoutPresenter.refresh(presenter, layoutModel);
        StatisticsLogger.logEvent("热门tab-学车小知识-点击换一换");
    }
}
