package topic.detail;

import android.view.View;

import app.saturn.SaturnUtils;
import app.saturn.TopicTypeChecker;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

/**
 * 收藏 on a question's page: adds the topic to the user's favourites, or takes it out of them once
 * it is there; FavorListener shows the change.
 */
public class FavorClickListener implements View.OnClickListener {
    public final OwnerTopicDetailPresenter presenter;

    public FavorClickListener(OwnerTopicDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (SaturnUtils.isValid("问答详情页-收藏")) {
            return;
        }
        TopicListJsonData topic = presenter.viewModel.topicData;
        if (topic.isFavorable()) {
            TopicTypeChecker.addFavorite(topic.getTopicId(), CallalinConfig.getCurrentActivity(), "收藏中...", "收藏成功！", "收藏失败");
        } else {
            TopicTypeChecker.cancelFavorite(topic.getTopicId(), CallalinConfig.getCurrentActivity(), "取消收藏中...", "取消收藏成功！", "取消失败");
        }
    }
}
