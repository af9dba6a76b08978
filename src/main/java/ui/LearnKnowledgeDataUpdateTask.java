/*
 * Runnable that stores freshly loaded learn-knowledge data in the layout model and then rebinds
 * the layout presenter.
 */
package ui;

import cn.callalin.android.saturn.core.topiclist.mvp.model.HotListLearnKnowledgeLayoutModel;

import java.util.List;

import topic.TagUtils;

public class LearnKnowledgeDataUpdateTask implements Runnable {
    public final HotListLearnKnowledgeLayoutPresenter presenter;
    public final HotListLearnKnowledgeLayoutModel layoutModel;
    public final List dataList;

    public LearnKnowledgeDataUpdateTask(HotListLearnKnowledgeLayoutPresenter presenter, HotListLearnKnowledgeLayoutModel layoutModel, List dataList) {
        this.presenter = presenter;
        this.layoutModel = layoutModel;
        this.dataList = dataList;
    }

    @Override
    public void run() {
        // The raw list is converted to item models with TagUtils.toItemModelList before bind runs,
        // and bind then reads the new list from the model.
        layoutModel.setDataList(TagUtils.toItemModelList(dataList));
        presenter.bind(layoutModel);
    }
}
