package cn.callalin.android.saturn.core.newly.channel.model;

import cn.callalin.android.saturn.core.topiclist.mvp.model.TagListParams;

/**
 * Ids of the community's fixed tags.
 */
public class TagData {
    /**
     * The question-and-answer tag ("学车问答").
     */
    public static final long ASK_TAG_ID = 34096L;

    public static long getAskTagId() {
        return ASK_TAG_ID;
    }

    /**
     * A negative tag id stands for the question tag.
     */
    public static void reviseTagId(TagListParams params) {
        if (params.getTagId() < 0) {
            params.setTagId(ASK_TAG_ID);
        }
    }
}
