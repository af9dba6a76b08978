package topicview;

import android.view.View;
import android.view.ViewGroup;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;
import app.user.ui.BaseTagFragment;
import cn.callalin.android.saturn.core.topiclist.mvp.view.TopicListCommonView;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import ui.TopicListCommonPresenter;

/**
 * Builds the topic-list rows that ViewTypeFactory leaves out (a question topic row) as common
 * topic rows, for the list that the host holds.
 */
public class ViewTypeManager {
    public final String pageName;
    public final BaseTagFragment host;

    public ViewTypeManager(String pageName, BaseTagFragment host) {
        this.pageName = pageName;
        this.host = host;
    }

    public PresenterView createItemView(ViewGroup parent, int viewType) {
        return new TopicListCommonView(parent.getContext());
    }

    public BasePresenter2 createPresenter(View view, TopicItemViewModel.TopicItemType type, String pageName) {
        return new TopicListCommonPresenter((TopicListCommonView) view);
    }
}
