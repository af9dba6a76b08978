package cn.callalin.android.saturn.core.topiclist.mvp.model;

import cn.callalin.android.saturn.core.newly.channel.model.TagData;

/**
 * A section title of the hot tab, and the tag whose questions the section lists.
 */
public class HotListTitleModel {
    private final String title;
    private final long tagId;

    public HotListTitleModel(String title, long tagId) {
        this.title = title;
        this.tagId = tagId;
    }

    /** The learn-knowledge section: the question tag's questions. */
    public static HotListTitleModel getDriverModel() {
        return new HotListTitleModel("学车小知识", TagData.getAskTagId());
    }

    public String getTitle() {
        return title;
    }

    public long getTagId() {
        return tagId;
    }
}
