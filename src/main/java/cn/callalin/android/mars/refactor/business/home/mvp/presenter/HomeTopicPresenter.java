/*
 * Shows one community topic card: its title, comment and like counts, first image, and a click
 * that routes to the topic detail page. bind hands off to bindTopic. A null topic leaves the view
 * untouched, including its visibility.
 */
package cn.callalin.android.mars.refactor.business.home.mvp.presenter;

import android.view.View;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.home.mvp.view.HomeTopicView;
import cn.callalin.android.mars.refactor.common.ClickLog;
import cn.callalin.android.mars.refactor.common.MarsLogClickListener;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class HomeTopicPresenter extends BasePresenter<HomeTopicView, TopicListJsonData> {

    public HomeTopicPresenter(HomeTopicView view) {
        super(view);
    }

    @Override
    public void bind(final TopicListJsonData topicData) {
        bindTopic(topicData);
    }

    public void bindTopic(final TopicListJsonData topicData) {
        if (topicData != null) {
            view.getView().setVisibility(View.VISIBLE);

            view.getTitle().setText(topicData.getTitle());
            view.getCommentCount().setText(String.valueOf(topicData.getCommentCount()));
            view.getZanCount().setText(String.valueOf(topicData.getZanCount()));

            // The URL stays null when the topic has no images, and the image view is then given a
            // null URL along with the placeholder color resource.
            String url = null;
            if (!CollectionUtils.isEmpty(topicData.getImageList())) {
                // Only the first image in the list is used; any others are ignored.
                url = topicData.getImageList().get(0).getList().getUrl();
            }

            view.getImage().loadImage(url, R.color.mars__list_item_bg_normal_color);

            // topicData is captured by the listener, so a click navigates to the topic from this
            // bind. doClick returns a log entry with a fixed label after navigating.
            view.getView().setOnClickListener(new MarsLogClickListener() {
                @Override
                protected ClickLog doClick(View v) {
                    UrlRouter.navigate("http://community.example/topic/detail?topicId=" + topicData.getTopicId());
                    return new ClickLog.Builder("首页-精华帖")
                            .build();
                }
            });
        }
    }
}
