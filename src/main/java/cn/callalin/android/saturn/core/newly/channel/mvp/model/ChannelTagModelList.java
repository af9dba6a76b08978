package cn.callalin.android.saturn.core.newly.channel.mvp.model;

import java.util.List;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

/**
 * A topic's tags as its tag list shows them, with the tag its page was opened from; clickable
 * tags open their channel.
 */
public class ChannelTagModelList {
    public final List<TagDetailJsonData> tagList;
    public final long tagId;
    public final boolean clickable;
    public final TopicListJsonData topicData;

    public ChannelTagModelList(List<TagDetailJsonData> tagList, long tagId, boolean clickable, TopicListJsonData topicData) {
        this.tagList = tagList;
        this.tagId = tagId;
        this.clickable = clickable;
        this.topicData = topicData;
    }
}
