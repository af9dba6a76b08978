package comment.view;

import android.support.v7.widget.RecyclerView;

import cn.callalin.android.saturn.core.refactor.comment.view.CommentCommonView;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommonCommentViewModel;

/**
 * View holder of one reply row: binds its author, text, images, quoted reply and like button.
 */
public class BaseCommentViewHolder<V extends CommentCommonView, M extends TopicDetailCommonCommentViewModel> extends RecyclerView.ViewHolder {
    protected final V view;
    private final ImageGridPresenter imageGridPresenter;
    private final QuotePresenter quotePresenter;
    private final CommentZanHelper zanHelper;

    public BaseCommentViewHolder(V view) {
        super(view);
        this.view = view;
        imageGridPresenter = new ImageGridPresenter(view.getImageView());
        quotePresenter = new QuotePresenter(view.getQuoteView());
        zanHelper = new CommentZanHelper(view.getZanView());
    }

    public void bind(M model) {
        if (model.getCommentListJsonData().getAuthor() != null) {
            view.getUserName().setText(model.getCommentListJsonData().getAuthor().getName());
        }
        view.getContent().setText(model.getCommentListJsonData().getContent());
        imageGridPresenter.bind(model);
        quotePresenter.bind(model);
        zanHelper.bind(model);
    }
}
