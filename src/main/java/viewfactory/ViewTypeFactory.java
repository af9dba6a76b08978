package viewfactory;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;
import app.saturn.bridge.SaturnFacade;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TopicListCommonViewModel;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

/**
 * Makes the view and the presenter of a topic-list row from the row's type (the ordinal of
 * TopicItemViewModel.TopicItemType): a topic (title, summary, comment count; a tap opens it) or a
 * title line. Other types have none.
 */
public class ViewTypeFactory {

    public static PresenterView createView(ViewGroup parent, int type) {
        if (type == TopicItemViewModel.TopicItemType.ITEM_TOPIC_COMMON.ordinal()) {
            return new TopicItemView(parent.getContext());
        }
        if (type == TopicItemViewModel.TopicItemType.ITEM_TITLE.ordinal()) {
            return new TitleItemView(parent.getContext());
        }
        return null;
    }

    public static BasePresenter2 createPresenter(PresenterView view, int type, String pageName) {
        if (view instanceof TopicItemView) {
            return new TopicItemPresenter((TopicItemView) view);
        }
        if (view instanceof TitleItemView) {
            return new TitlePresenter((TitleItemView) view);
        }
        return null;
    }

    private static int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class TopicItemView extends LinearLayout implements PresenterView {
        public final TextView titleView;
        public final TextView summaryView;
        public final TextView countView;

        public TopicItemView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            int padding = dp(context, 15);
            setPadding(padding, padding, padding, padding);
            setBackgroundColor(0xFFFFFFFF);
            titleView = new TextView(context);
            titleView.setTextSize(16);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextColor(0xFF333333);
            summaryView = new TextView(context);
            summaryView.setTextColor(0xFF666666);
            countView = new TextView(context);
            countView.setTextColor(0xFF999999);
            countView.setTextSize(12);
            addView(titleView);
            addView(summaryView);
            addView(countView);
        }

        @Override
        public View getView() {
            return this;
        }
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

    public static class TopicItemPresenter extends BasePresenter2<TopicItemView, TopicItemViewModel> {

        public TopicItemPresenter(TopicItemView view) {
            super(view);
        }

        @Override
        public void bind(TopicItemViewModel model) {
            final TopicListJsonData data = ((TopicListCommonViewModel) model).topicData;
            view.titleView.setText(data.getTitle());
            view.summaryView.setText(data.getSummary());
            view.countView.setText(data.getCommentCount() + "条回复");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SaturnFacade.getInstance().openTopicDetail(v.getContext(), data.getTopicId());
                }
            });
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
