/*
 * Binds the comment section header on the topic detail page by setting its title and showing or
 * hiding its divider from the model's flag.
 */
package topic.detail;

import android.view.View;

import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommentHeaderModel;
import cn.callalin.android.saturn.core.refactor.detail.view.TopicDetailCommentHeaderView;

import app.presenter.BasePresenter2;

public class CommentHeaderViewHolder extends BasePresenter2<TopicDetailCommentHeaderView, TopicDetailCommentHeaderModel> {
    public CommentHeaderViewHolder(TopicDetailCommentHeaderView view) {
        super(view);
    }

    @Override
    public void bind(TopicDetailCommentHeaderModel model) {
        // model must be non-null, since the title and divider flag are read straight from it.
        view.setText(model.getTitle());
        view.getDivider().setVisibility(model.isShowDivider() ? View.VISIBLE : View.GONE);
    }
}
