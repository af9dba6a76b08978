package topic.detail;

import android.view.View;

import app.presenter.BasePresenter2;
import cn.callalin.android.saturn.core.newly.channel.mvp.model.ChannelTagModelList;
import cn.callalin.android.saturn.core.newly.channel.mvp.presenter.ChannelTagListPresenter;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommonViewModel;
import cn.callalin.android.saturn.core.refactor.detail.view.TopicDetailCommonView;
import moderation.TagChangeCallback;
import zan.ZanDetailReceiver;

/**
 * Binds the topic's own row on its detail page: title, text, tags, the quoted exam question, the
 * rewards offered, its likes (kept in step with likes given elsewhere) and replies, and the manage
 * menu.
 */
public class TopicDetailBasePresenter<V extends TopicDetailCommonView, M extends TopicDetailCommonViewModel> extends BasePresenter2<V, M> {
    /** The row bound last, read by the listeners at click time. */
    public M viewModel;
    public final ChannelTagListPresenter tagListPresenter;
    public final RewardPresenter rewardPresenter;
    public ZanDetailReceiver zanDetailReceiver;

    public TopicDetailBasePresenter(V view) {
        super(view);
        tagListPresenter = new ChannelTagListPresenter(view.tagsView);
        rewardPresenter = new RewardPresenter(view.rewardLayout);
    }

    public static TagChangeCallback getModerationCallback(TopicDetailBasePresenter presenter) {
        return presenter.createTagChangeCallback();
    }

    /** A like given (or taken back) to the topic: its count moves by one and the like shows it. */
    public static void updateZanState(TopicDetailBasePresenter presenter, boolean zan) {
        TopicDetailCommonViewModel model = presenter.viewModel;
        if (model.topicData.isZanable() != zan) {
            return;
        }
        model.topicData.setZanable(!zan);
        model.topicData.setZanCount(model.topicData.getZanCount() + (zan ? 1 : -1));
        TopicDetailCommonView view = (TopicDetailCommonView) presenter.view;
        view.zanView.setText(String.valueOf(model.topicData.getZanCount()));
        view.zanView.setLiked(zan);
    }

    @Override
    public void bind(M model) {
        viewModel = model;
        if (model == null) {
            return;
        }
        view.titleView.setText(model.topicData.getTitle());
        view.contentView.setText(model.topicData.getContent());
        tagListPresenter.bind(new ChannelTagModelList(model.topicData.getTagList(), model.tagId, true, model.topicData));
        view.quoteTestView.setVisibility(model.quoteTestJsonData != null ? View.VISIBLE : View.GONE);
        view.quoteTestView.setOnClickListener(new QuoteTestClickListener(this));
        rewardPresenter.bind(model.topicData.getRewardList());
        view.zanView.setText(String.valueOf(model.topicData.getZanCount()));
        view.zanView.setLiked(!model.topicData.isZanable());
        view.zanView.setOnClickListener(new TopicZanClickListener(this));
        view.replyView.setText(model.topicData.getCommentCount() + "条回复");
        view.replyView.setOnClickListener(new ReplyClickListener(this));
        view.shareView.setOnClickListener(new ShareClickListener(this));
        if (zanDetailReceiver != null) {
            zanDetailReceiver.release();
        }
        zanDetailReceiver = new ZanDetailReceiver();
        zanDetailReceiver.addListener(createZanListener(model));
    }

    /** What puts a moderator's tag edit into this row. */
    public TagChangeCallback createTagChangeCallback() {
        return new TopicTagChangeCallback(this);
    }

    /** What keeps this row's like in step with likes given elsewhere. */
    public ZanDetailReceiver.ZanListener createZanListener(M model) {
        return new ZanStateListener(this, model);
    }
}
