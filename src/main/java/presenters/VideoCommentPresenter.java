package presenters;

import app.presenter.BasePresenter2;
import cn.callalin.android.saturn.core.user.mvp.view.VideoCommentItemView;
import cn.callalin.android.saturn.core.user.mvp.viewmodel.VideoCommentItemViewModel;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;

/**
 * Shows one of the user's video replies.
 */
public class VideoCommentPresenter extends BasePresenter2<VideoCommentItemView, TopicItemViewModel> {

    public VideoCommentPresenter(VideoCommentItemView view) {
        super(view);
    }

    @Override
    public void bind(TopicItemViewModel model) {
        view.setText(((VideoCommentItemViewModel) model).comment.getContent());
    }
}
