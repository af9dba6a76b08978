package topic.detail;

import android.view.View;

import app.saturn.SaturnUtils;
import cn.callalin.android.core.config.BackgroundExecutor;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.core.event.SaturnEventBus;
import cn.callalin.android.saturn.core.event.ZanDetailUpdateModel;
import cn.callalin.android.saturn.core.refactor.detail.data.TopicDetailDataService;
import listener.ApiListener;

/**
 * A click on the topic's own like: a topic the user has not liked yet is liked on the community's
 * server, and the pages that show it are told (ZanDetailUpdateModel), which counts the like on
 * its row.
 */
public class TopicZanClickListener implements View.OnClickListener, ApiListener<Void> {
    public final TopicDetailBasePresenter presenter;
    public long topicId;

    public TopicZanClickListener(TopicDetailBasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (!presenter.viewModel.topicData.isZanable() || SaturnUtils.isValid("帖子点赞")) {
            return;
        }
        topicId = presenter.viewModel.topicData.getTopicId();
        BackgroundExecutor.execute(this);
    }

    @Override
    public void onApiStarted() {
    }

    @Override
    public Void request() throws Exception {
        new TopicDetailDataService.Request().zan(topicId);
        return null;
    }

    @Override
    public void onApiSuccess(Void data) {
        SaturnEventBus.post(new ZanDetailUpdateModel(topicId, 0L, true));
    }

    @Override
    public void onApiFailure(Exception exception) {
        ToastUtils.showToast("点赞失败");
    }

    @Override
    public void onApiFinished() {
    }
}
