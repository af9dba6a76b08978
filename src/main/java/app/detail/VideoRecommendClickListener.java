/*
 * Click handler for the bottom channel link on a video detail page. Each click records a fixed
 * analytics event and then opens the stored URL through ArticleNavigator.
 */
package app.detail;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.util.EventUtil;

import navigation.ArticleNavigator;

public class VideoRecommendClickListener implements View.OnClickListener {
    public final VideoDetailFragment fragment;
    public final String url;

    public VideoRecommendClickListener(VideoDetailFragment fragment, String urlPath) {
        this.fragment = fragment;
        this.url = urlPath;
    }

    @Override
    public void onClick(View v) {
        String event = "视频-视频详情-底部频道引流-点击总次数";
        EventUtil.onEvent(event);
        ArticleNavigator.openUrl(url);
    }
}
