package topicadapter;

import android.view.View;
import android.view.ViewGroup;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.core.refactor.comment.view.CommentAskView;
import cn.callalin.android.saturn.core.refactor.comment.view.CommentCommonView;
import cn.callalin.android.saturn.core.refactor.detail.data.TopicDetailDataService;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailAskCommentViewModel;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailBaseViewModel;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommentHeaderModel;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommonCommentViewModel;
import cn.callalin.android.saturn.core.refactor.detail.view.TopicDetailCommentHeaderView;
import cn.callalin.android.saturn.core.refactor.detail.view.OwnerTopicDetailAskView;
import cn.callalin.android.saturn.core.refactor.detail.view.TopicDetailCommonView;
import cn.callalin.android.saturn.core.refactor.detail.model.OwnerTopicDetailAskViewModel;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommonMediaViewModel;
import cn.callalin.android.ui.framework.adapter.BaseItemAdapter;
import comment.view.AskCommentPresenter;
import comment.view.CommentReplyViewHolder;
import topic.detail.CommentHeaderViewHolder;
import topic.detail.OwnerTopicDetailPresenter;
import topic.detail.MediaViewHolder;

/**
 * The rows of a topic's detail page: the topic (its title over its text, tags, likes and replies), the head of its replies,
 * then each reply through the community's reply row (an answer of a question also with its like,
 * dislike and best-answer buttons). Once the topic's row is shown, the page's loading view is
 * hidden by the task the page gives.
 */
public class TopicDetailAdapter extends BaseItemAdapter<TopicDetailBaseViewModel> {
    private static final int TYPE_TOPIC = 0;
    private static final int TYPE_REPLY = 1;
    private static final int TYPE_HEADER = 2;
    private static final int TYPE_ANSWER = 3;
    private static final int TYPE_QUESTION = 4;

    private TopicDetailDataService dataService;
    private Runnable topicShownTask;

    public TopicDetailAdapter(TopicDetailDataService dataService, Runnable topicShownTask) {
        this.dataService = dataService;
        this.topicShownTask = topicShownTask;
    }

    @Override
    public int getItemViewType(int position) {
        TopicDetailBaseViewModel item = getItem(position);
        if (item instanceof TopicDetailCommentHeaderModel) {
            return TYPE_HEADER;
        }
        if (item.isReply()) {
            return item instanceof TopicDetailAskCommentViewModel ? TYPE_ANSWER : TYPE_REPLY;
        }
        return item instanceof OwnerTopicDetailAskViewModel ? TYPE_QUESTION : TYPE_TOPIC;
    }

    @Override
    protected PresenterView createView(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new TopicDetailCommentHeaderView(parent.getContext());
            case TYPE_REPLY:
            case TYPE_ANSWER:
                CommentCommonView row = viewType == TYPE_ANSWER ? new CommentAskView(parent.getContext())
                        : new CommentCommonView(parent.getContext());
                row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return row;
            case TYPE_QUESTION:
                return new OwnerTopicDetailAskView(parent.getContext());
            default:
                return new TopicDetailCommonView(parent.getContext());
        }
    }

    @Override
    protected BasePresenter2 createPresenter(PresenterView view, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new CommentHeaderViewHolder((TopicDetailCommentHeaderView) view);
            case TYPE_REPLY:
            case TYPE_ANSWER:
                return new ReplyRowPresenter((CommentCommonView) view);
            case TYPE_QUESTION:
                return new QuestionRowPresenter((OwnerTopicDetailAskView) view);
            default:
                return new RowPresenter((TopicDetailCommonView) view);
        }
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
     * The topic's row, bound by the topic page's presenter (with its voice clip, video and pictures); once shown, the page's loading view
     * goes.
     */
    public class RowPresenter extends MediaViewHolder {
        public RowPresenter(TopicDetailCommonView view) {
            super(view);
        }

        @Override
        public void bind(TopicDetailCommonMediaViewModel model) {
            super.bind(model);
            if (topicShownTask != null) {
                topicShownTask.run();
            }
        }
    }

    /**
     * A question's row, bound by the question page's presenter; once shown, the page's loading
     * view goes.
     */
    public class QuestionRowPresenter extends OwnerTopicDetailPresenter {
        public QuestionRowPresenter(OwnerTopicDetailAskView view) {
            super(view);
        }

        @Override
        public void bind(OwnerTopicDetailAskViewModel model) {
            super.bind(model);
            if (topicShownTask != null) {
                topicShownTask.run();
            }
        }
    }

    /**
     * A reply's row, bound by the community's reply row holder; an answer's buttons are bound by
     * the question's answer presenter, and a best answer chosen reloads the page to show it.
     */
    public class ReplyRowPresenter extends BasePresenter2<CommentCommonView, TopicDetailCommonCommentViewModel>
            implements AskCommentPresenter.BestAnswerCallback {
        private final CommentReplyViewHolder holder;
        private AskCommentPresenter askPresenter;

        public ReplyRowPresenter(CommentCommonView view) {
            super(view);
            holder = new CommentReplyViewHolder(view);
            if (view instanceof CommentAskView) {
                askPresenter = new AskCommentPresenter((CommentAskView) view, this);
            }
        }

        @Override
        public void bind(TopicDetailCommonCommentViewModel model) {
            holder.bind(model);
            if (askPresenter != null) {
                askPresenter.bind((TopicDetailAskCommentViewModel) model);
            }
        }

        @Override
        public void onBestAnswerSet(TopicDetailAskCommentViewModel model) {
            if (dataService != null) {
                dataService.requestReload();
            }
        }
    }
}
