package cn.callalin.android.saturn.core.newly.channel.mvp.model;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

/**
 * One tag (channel) of a topic, as its tag list shows it.
 */
public class ChannelTagModel {
    private final TagDetailJsonData tag;

    public ChannelTagModel(TagDetailJsonData tag) {
        this.tag = tag;
    }

    public long getTagId() {
        return tag.getTagId();
    }
}
