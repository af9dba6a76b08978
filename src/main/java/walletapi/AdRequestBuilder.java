package walletapi;

import android.view.View;

import cn.callalin.android.saturn.core.topiclist.activity.TagDetailActivity;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import navigation.ChannelHistoryStore;
import statistics.StatisticsLogger;

import cn.callalin.android.qichetoutiao.lib.util.EventUtil;

/**
 * The share icon of a tag's page: shares the tag once its detail has loaded.
 */
public class AdRequestBuilder implements View.OnClickListener, Runnable {
    public final TagDetailActivity activity;
    /** As the news library's event helper's task: a video-watching event of the exam app. */
    public EventUtil.JiaKaoEventEntity jiaKaoEvent;

    public AdRequestBuilder(TagDetailActivity activity) {
        this.activity = activity;
    }

    public AdRequestBuilder(EventUtil.JiaKaoEventEntity jiaKaoEvent) {
        this.activity = null;
        this.jiaKaoEvent = jiaKaoEvent;
    }

    @Override
    public void run() {
        StatisticsLogger.logEvent("驾考视频播放", jiaKaoEvent.form());
    }

    @Override
    public void onClick(View v) {
        TagDetailJsonData tag = TagDetailActivity.getTagDetailJsonData(activity);
        if (tag == null) {
            return;
        }
        ChannelHistoryStore.shareTag(tag, "车友问答".equals(tag.getTagName()) ? "5" : "4");
    }
}
