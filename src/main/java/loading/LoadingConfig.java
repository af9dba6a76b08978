package loading;

import android.text.TextUtils;
import android.view.ViewGroup;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;
import cn.callalin.android.saturn.owners.model.JXTopicData;
import cn.callalin.android.saturn.owners.model.viewmodel.JXItemTopicViewModel;
import cn.callalin.android.saturn.owners.model.viewmodel.JXItemViewModel;
import cn.callalin.android.ui.framework.adapter.BaseItemAdapter;
import viewfactory.ViewTypeFactory;

/**
 * The rows of a featured feed: each topic's title, with its summary cut to a length when asked.
 */
public class LoadingConfig extends BaseItemAdapter<JXItemViewModel> {
    public final int summaryMaxLength;
    public final boolean singleLine;
    public final boolean showSummary;

    public LoadingConfig(int summaryMaxLength, boolean singleLine, boolean showSummary) {
        this.summaryMaxLength = summaryMaxLength;
        this.singleLine = singleLine;
        this.showSummary = showSummary;
    }

    @Override
    protected PresenterView createView(ViewGroup parent, int viewType) {
        ViewTypeFactory.TitleItemView view = new ViewTypeFactory.TitleItemView(parent.getContext());
        view.setSingleLine(singleLine);
        view.setTextColor(0xFF333333);
        view.setBackgroundColor(0xFFFFFFFF);
        return view;
    }

    @Override
    protected BasePresenter2 createPresenter(PresenterView view, int viewType) {
        return new TopicRowPresenter(this, (ViewTypeFactory.TitleItemView) view);
    }

    public static class TopicRowPresenter extends BasePresenter2<ViewTypeFactory.TitleItemView, JXItemViewModel> {
        public final LoadingConfig config;

        public TopicRowPresenter(LoadingConfig config, ViewTypeFactory.TitleItemView view) {
            super(view);
            this.config = config;
        }

        @Override
        public void bind(JXItemViewModel model) {
            JXTopicData topic = ((JXItemTopicViewModel) model).topicData;
            String summary = topic.summary == null ? "" : topic.summary;
            if (summary.length() > config.summaryMaxLength) {
                summary = summary.substring(0, config.summaryMaxLength) + "…";
            }
            view.setText(config.showSummary && !TextUtils.isEmpty(summary) ? topic.title + "\n" + summary : topic.title);
        }
    }
}
