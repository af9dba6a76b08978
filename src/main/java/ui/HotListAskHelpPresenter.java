/*
 * Fills the hot-list ask-help card from its model and swaps in a new topic on request. bind writes
 * the avatar, author name, title and body text, then wires the refresh, answer and card click
 * listeners. refresh hands loadTopicData to CallalinConfig.execute; it fetches a topic with
 * CoinRequest and posts a HotListAskHelpUpdateTask, which stores the result in the model and calls
 * bind again. A failed request leaves the model unchanged and shows a toast.
 */
package ui;

import app.presenter.BasePresenter2;

import android.view.View;

import api.CoinRequest;
import app.saturn.ImageCacheLoader;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.SaturnR;
import cn.callalin.android.saturn.core.topiclist.mvp.model.HotListAskHelpModel;
import cn.callalin.android.saturn.core.topiclist.mvp.view.HotListAskHelpLayoutView;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

public class HotListAskHelpPresenter extends BasePresenter2<HotListAskHelpLayoutView, HotListAskHelpModel> {

    /**
     * Static entry point used by the refresh listener; the same model object travels to the update
     * task, which changes it in place.
     */
    public static void refresh(final HotListAskHelpPresenter presenter, final HotListAskHelpModel layoutModel) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                presenter.loadTopicData(layoutModel);
            }
        });
    }

    private void loadTopicData(HotListAskHelpModel askHelpModel) {
        try {
            // The request runs on the background thread that refresh hands it to; the model update
            // and rebind go through ToastUtils.post.
            TopicListJsonData topicListJsonData = new CoinRequest().request();
            ToastUtils.post(new HotListAskHelpUpdateTask(this, askHelpModel, topicListJsonData));
        } catch (InternalException e) {
            e.printStackTrace();
            ToastUtils.showToast("请稍后再试");
        } catch (ApiException e2) {
            e2.printStackTrace();
            ToastUtils.showToast(e2.getMessage());
        } catch (HttpException e3) {
            e3.printStackTrace();
            ToastUtils.showToast("网络异常");
        }
    }

    public HotListAskHelpPresenter(HotListAskHelpLayoutView view) {
        super(view);
    }

    @Override
    public void bind(HotListAskHelpModel askHelpModel) {
        ImageCacheLoader.displayImage(view.getAvatarView(), askHelpModel.getTopicData().getAuthor().getAvatar(), SaturnR.drawable.saturn__tag_detail_round_bg);
        view.getName().setText(askHelpModel.getTopicData().getAuthor().getName());
        view.getTitle().setText(askHelpModel.getTopicData().getTitle());
        // The title is hidden when empty, so no blank line is left. bind runs again after each
        // refresh, so visibility is set in both directions every time.
        view.getTitle().setVisibility(StringUtils.isEmpty(askHelpModel.getTopicData().getTitle()) ? View.GONE : View.VISIBLE);

        // The body prefers the full content and falls back to the summary; if both are empty, the
        // content view is hidden.
        String content;
        if (StringUtils.isEmpty(askHelpModel.getTopicData().getContent())) {
            content = askHelpModel.getTopicData().getSummary();
        } else {
            content = askHelpModel.getTopicData().getContent();
        }
        view.getContent().setText(content);
        view.getContent().setVisibility(StringUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

        // The listeners are recreated on each bind, so they hold the model passed in this call.
        view.getChangeView().setOnClickListener(new HotListAskHelpRefreshListener(this, askHelpModel));
        view.getAnswerView().setOnClickListener(new AskHelpAnswerClickListener(this, askHelpModel));
        view.setOnClickListener(new HotListAskHelpTopicClickListener(this, askHelpModel));
    }
}
