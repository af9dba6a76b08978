package ui;

import java.util.ArrayList;
import java.util.List;

import app.presenter.BasePresenter2;
import app.saturn.AskTypeChecker;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.core.newly.channel.model.TagData;
import cn.callalin.android.saturn.core.topiclist.mvp.model.HotListLearnKnowledgeItemModel;
import cn.callalin.android.saturn.core.topiclist.mvp.model.HotListLearnKnowledgeLayoutModel;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TopicListCommonViewModel;
import cn.callalin.android.saturn.core.topiclist.mvp.view.HotListLearnKnowledgeItemView;
import cn.callalin.android.saturn.core.topiclist.mvp.view.HotListLearnKnowledgeLayoutView;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import topic.TopicListBuilder;

/**
 * Binds the hot tab's learn-knowledge card: a row for each topic; 换一换 loads the next batch of
 * the question tag's questions and shows it through a posted task, 查看更多 lists them all.
 */
public class HotListLearnKnowledgeLayoutPresenter extends BasePresenter2<HotListLearnKnowledgeLayoutView, HotListLearnKnowledgeLayoutModel> {

    public HotListLearnKnowledgeLayoutPresenter(HotListLearnKnowledgeLayoutView view) {
        super(view);
    }

    public static void refresh(final HotListLearnKnowledgeLayoutPresenter presenter, final HotListLearnKnowledgeLayoutModel layoutModel) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                PageModel page = layoutModel.pageModel;
                List<TopicItemViewModel> rows = new TopicListBuilder().loadTopics(page,
                        "tagId=" + TagData.getAskTagId() + "&topicType=" + AskTypeChecker.TYPE_ASK);
                if (rows == null) {
                    ToastUtils.showToast("网络异常");
                    return;
                }
                // the next refresh takes the batch after this one, from the start again at the end
                page.setCursor(Boolean.TRUE.equals(page.hasMore()) ? page.getNextPageCursor() : null);
                List<TopicListJsonData> topics = new ArrayList<>();
                for (TopicItemViewModel row : rows) {
                    topics.add(((TopicListCommonViewModel) row).topicData);
                }
                ToastUtils.post(new LearnKnowledgeDataUpdateTask(presenter, layoutModel, topics));
            }
        });
    }

    @Override
    public void bind(HotListLearnKnowledgeLayoutModel layoutModel) {
        view.getItemContainer().removeAllViews();
        for (HotListLearnKnowledgeItemModel item : layoutModel.getDataList()) {
            HotListLearnKnowledgeItemView itemView = new HotListLearnKnowledgeItemView(view.getContext());
            new HotListLearnKnowledgePresenter(itemView).bind(item);
            view.getItemContainer().addView(itemView);
        }
        view.getChangeView().setOnClickListener(new LearnKnowledgeRefreshListener(this, layoutModel));
        view.getMoreView().setOnClickListener(new LearnKnowledgeMoreClickListener(this));
    }
}
