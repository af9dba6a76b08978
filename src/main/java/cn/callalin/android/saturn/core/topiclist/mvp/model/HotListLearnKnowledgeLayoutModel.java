package cn.callalin.android.saturn.core.topiclist.mvp.model;

import java.util.List;

import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The hot tab's learn-knowledge card: the topics it shows, and the page of questions a refresh
 * takes the next batch from.
 */
public class HotListLearnKnowledgeLayoutModel implements BaseModel {
    private List<HotListLearnKnowledgeItemModel> dataList;
    public final PageModel pageModel = new PageModel(PageModel.PageMode.CURSOR, 3);

    public HotListLearnKnowledgeLayoutModel(List<HotListLearnKnowledgeItemModel> dataList) {
        this.dataList = dataList;
    }

    public List<HotListLearnKnowledgeItemModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<HotListLearnKnowledgeItemModel> dataList) {
        this.dataList = dataList;
    }
}
