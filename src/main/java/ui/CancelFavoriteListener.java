/*
 * Dialog button handler that cancels the favourite on the model's topic. It passes the topic id,
 * the current activity and three messages (in progress, success, failure) to
 * TopicTypeChecker.cancelFavorite.
 */
package ui;

import android.content.DialogInterface;

import app.saturn.TopicTypeChecker;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TopicListCommonViewModel;

public class CancelFavoriteListener implements DialogInterface.OnClickListener {
    public final TopicListCommonPresenter presenter;
    public final TopicListCommonViewModel topicModel;

    public CancelFavoriteListener(TopicListCommonPresenter topicListCommonPresenter, TopicListCommonViewModel topicListCommonViewModel) {
        this.presenter = topicListCommonPresenter;
        this.topicModel = topicListCommonViewModel;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // The pressed button index is not checked, so any dialog button wired to this listener
        // starts the cancel.
        TopicTypeChecker.cancelFavorite(this.topicModel.topicData.getTopicId(), CallalinConfig.getCurrentActivity(), "取消收藏中...", "取消收藏成功！", "取消失败");
    }
}
