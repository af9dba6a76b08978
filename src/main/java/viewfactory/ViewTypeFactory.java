package viewfactory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;
import cn.callalin.android.saturn.core.topiclist.mvp.view.TopicListCommonView;
import ui.TopicListCommonPresenter;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;

/**
 * Makes the view and the presenter of a topic-list row from the row's type (the ordinal of
 * TopicItemViewModel.TopicItemType): a topic (title, summary, comment count; a tap opens it) or a
 * title line. Other types have none.
 */
public class ViewTypeFactory {

    public static PresenterView createView(ViewGroup parent, int type) {
        if (type == TopicItemViewModel.TopicItemType.ITEM_TOPIC_COMMON.ordinal()) {
            return new TopicListCommonView(parent.getContext());
        }
        if (type == TopicItemViewModel.TopicItemType.ITEM_TITLE.ordinal()) {
            return new TitleItemView(parent.getContext());
        }
        return null;
    }

    public static BasePresenter2 createPresenter(PresenterView view, int type, String pageName) {
        if (view instanceof TopicListCommonView) {
            return new TopicListCommonPresenter((TopicListCommonView) view);
        }
        if (view instanceof TitleItemView) {
            return new TitlePresenter((TitleItemView) view);
        }
        return null;
    }

    private static int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class TitleItemView extends TextView implements PresenterView {

        public TitleItemView(Context context) {
            super(context);
            int padding = dp(context, 15);
            setPadding(padding, padding, padding, dp(context, 5));
            setTextColor(0xFF999999);
        }

        @Override
        public View getView() {
            return this;
        }
    }

    public static class TitlePresenter extends BasePresenter2<TitleItemView, TopicItemViewModel> {

        public TitlePresenter(TitleItemView view) {
            super(view);
        }

        @Override
        public void bind(TopicItemViewModel model) {
            view.setText(((TitleViewModel) model).title);
        }
    }

    /**
     * A title line over a topic list.
     */
    public static class TitleViewModel extends TopicItemViewModel {
        public final String title;

        public TitleViewModel(String title) {
            super(TopicItemType.ITEM_TITLE);
            this.title = title;
        }
    }
}
