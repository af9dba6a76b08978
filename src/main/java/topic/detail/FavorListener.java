/*
 * Receives favorite add and remove notices and, when a notice is for the topic on screen, sets the
 * topic's favorable flag and asks the presenter to refresh the favorite control.
 */
package topic.detail;

import event.FavorNotifier;

/**
 * 收藏、取消收藏 视图更新回调
 */
public class FavorListener implements FavorNotifier.OnFavorChangeListener {
    public final OwnerTopicDetailPresenter presenter;

    public FavorListener(OwnerTopicDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAddFavor(long topicId) {
        // The null check covers notices that arrive before the view model is set; notices for
        // other topic ids are ignored.
        if (presenter.viewModel != null && presenter.viewModel.topicData.getTopicId() == topicId) {
            presenter.viewModel.topicData.setFavorable(false);
            OwnerTopicDetailPresenter.updateFavor(presenter);
        }
    }

    @Override
    public void onRemoveFavor(long topicId) {
        if (presenter.viewModel != null && presenter.viewModel.topicData.getTopicId() == topicId) {
            presenter.viewModel.topicData.setFavorable(true);
            OwnerTopicDetailPresenter.updateFavor(presenter);
        }
    }
}
