package comment.view;

import android.app.ProgressDialog;
import android.view.View;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.core.config.BackgroundExecutor;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.core.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.core.data.TopicAskExtraJsonData;
import cn.callalin.android.saturn.core.refactor.comment.view.CommentAskView;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailAskCommentViewModel;

/**
 * Binds an answer row of a question: its like and dislike buttons, which change at once and are
 * put back when the server refuses, and the button that chooses it as the best answer while the
 * question has none.
 */
public class AskCommentPresenter {

    /** Told when an answer has been chosen as the best one, to show it on the page. */
    public interface BestAnswerCallback {
        void onBestAnswerSet(TopicDetailAskCommentViewModel model);
    }

    private final CommentAskView askView;
    private final BestAnswerCallback bestAnswerCallback;

    public AskCommentPresenter(CommentAskView askView, BestAnswerCallback bestAnswerCallback) {
        this.askView = askView;
        this.bestAnswerCallback = bestAnswerCallback;
    }

    public void bind(TopicDetailAskCommentViewModel model) {
        CommentListJsonData comment = model.getCommentListJsonData();
        askView.getZanButton().setText(String.valueOf(comment.getZanCount()));
        askView.getZanButton().setSelected(comment.isAlreadyZan());
        askView.getZanButton().setOnClickListener(new AnswerZanClickListener(this, model));
        askView.getTreadButton().setText("踩");
        askView.getTreadButton().setSelected(comment.isAlreadyCai());
        askView.getTreadButton().setOnClickListener(new AnswerTreadClickListener(this, model));
        TopicAskExtraJsonData extraData = model.getTopicDetailJsonData() == null ? null
                : TopicAskExtraJsonData.from(model.getTopicDetailJsonData().getExtraData());
        boolean hasBest = extraData != null && extraData.getBestCommentId() > 0;
        askView.getBestAnswerButton().setVisibility(hasBest ? View.GONE : View.VISIBLE);
        askView.getBestAnswerButton().setOnClickListener(hasBest ? null : new BestAnswerClickListener(this, model));
    }

    public static void toggleZan(AskCommentPresenter presenter, TopicDetailAskCommentViewModel model) {
        CommentListJsonData original = copy(model.getCommentListJsonData());
        CommentListJsonData comment = model.getCommentListJsonData();
        comment.setAlreadyZan(!comment.isAlreadyZan());
        comment.setZanCount(comment.getZanCount() + (comment.isAlreadyZan() ? 1 : -1));
        presenter.bind(model);
        BackgroundExecutor.execute(new ZanAnswerTask(presenter, model, original));
    }

    public static void toggleTread(AskCommentPresenter presenter, TopicDetailAskCommentViewModel model) {
        CommentListJsonData original = copy(model.getCommentListJsonData());
        model.getCommentListJsonData().setAlreadyCai(!model.getCommentListJsonData().isAlreadyCai());
        presenter.bind(model);
        BackgroundExecutor.execute(new TreadAnswerTask(presenter, model, original));
    }

    public static void setBestAnswer(AskCommentPresenter presenter, TopicDetailAskCommentViewModel model) {
        ProgressDialog dialog = ProgressDialog.show(presenter.askView.getContext(), null, "请稍候…");
        BackgroundExecutor.execute(new SetBestAnswerTask(presenter, model, dialog));
    }

    public static void refreshComment(AskCommentPresenter presenter, TopicDetailAskCommentViewModel model) {
        ToastUtils.post(new RebindTask(presenter, model));
    }

    public static CommentAskView getAskView(AskCommentPresenter presenter) {
        return presenter.askView;
    }

    public static BestAnswerCallback getBestAnswerCallback(AskCommentPresenter presenter) {
        return presenter.bestAnswerCallback;
    }

    private static CommentListJsonData copy(CommentListJsonData comment) {
        return JSON.parseObject(JSON.toJSONString(comment), CommentListJsonData.class);
    }
}
