package topicadapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.core.refactor.detail.data.TopicDetailDataService;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailBaseViewModel;
import cn.callalin.android.ui.framework.adapter.BaseItemAdapter;

/**
 * The rows of a topic's detail page: the topic (its title over its text), then each reply (its
 * author, when the server names one, over its text). Once the topic's row is shown, the page's
 * loading view is hidden by the task the page gives.
 */
public class TopicDetailAdapter extends BaseItemAdapter<TopicDetailBaseViewModel> {
    private static final int TYPE_TOPIC = 0;
    private static final int TYPE_REPLY = 1;

    private TopicDetailDataService dataService;
    private Runnable topicShownTask;

    public TopicDetailAdapter(TopicDetailDataService dataService, Runnable topicShownTask) {
        this.dataService = dataService;
        this.topicShownTask = topicShownTask;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).isReply() ? TYPE_REPLY : TYPE_TOPIC;
    }

    @Override
    protected PresenterView createView(ViewGroup parent, int viewType) {
        return new RowView(parent.getContext(), viewType == TYPE_TOPIC);
    }

    @Override
    protected BasePresenter2 createPresenter(PresenterView view, int viewType) {
        return new RowPresenter((RowView) view);
    }

    /**
     * The replies changed (a page of them came in, told from the page's fetch in the background):
     * every row is shown again, on the main thread.
     */
    public void notifyCommentChanged() {
        ToastUtils.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    public void release() {
        dataService = null;
        topicShownTask = null;
    }

    /**
     * A row: a heading over a text.
     */
    public static class RowView extends LinearLayout implements PresenterView {
        public final TextView headingView;
        public final TextView textView;

        public RowView(Context context, boolean topic) {
            super(context);
            setOrientation(VERTICAL);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            headingView = new TextView(context);
            headingView.setTextSize(topic ? 18 : 13);
            if (topic) {
                headingView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            textView = new TextView(context);
            textView.setTextSize(15);
            addView(headingView);
            addView(textView);
        }

        @Override
        public View getView() {
            return this;
        }
    }

    public class RowPresenter extends BasePresenter2<RowView, TopicDetailBaseViewModel> {
        public RowPresenter(RowView view) {
            super(view);
        }

        @Override
        public void bind(TopicDetailBaseViewModel model) {
            if (model.isReply()) {
                String author = model.reply.getString("nickname");
                view.headingView.setText(author == null ? "" : author);
                view.headingView.setVisibility(author == null ? View.GONE : View.VISIBLE);
                view.textView.setText(model.reply.getString("content"));
                return;
            }
            view.headingView.setText(model.topic.getTitle());
            view.textView.setText(model.topic.getContent());
            if (topicShownTask != null) {
                topicShownTask.run();
            }
        }
    }
}
