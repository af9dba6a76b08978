/*
 * Handles the learn-knowledge "see more" tap: it logs a statistics event, then opens
 * ItemListDialog with the model from HotListTitleModel.getDriverModel. The stored presenter is not
 * used in onClick.
 */
package ui;

import android.view.View;

import cn.callalin.android.saturn.core.topiclist.mvp.model.HotListTitleModel;

import statistics.StatisticsLogger;

public class LearnKnowledgeMoreClickListener implements View.OnClickListener {
    public final HotListLearnKnowledgeLayoutPresenter presenter;

    public LearnKnowledgeMoreClickListener(HotListLearnKnowledgeLayoutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        StatisticsLogger.logEvent("热门tab-学车小知识-点击查看更多");
        ItemListDialog.show(HotListTitleModel.getDriverModel());
    }
}
