package cn.callalin.android.saturn.core.topiclist.mvp.model;

import java.io.Serializable;

/**
 * Which tag's topic list to show, and whether it is shown inside the tag's detail page.
 */
public class TagListParams implements Serializable {
    private long tagId;
    private boolean detailMode;

    public TagListParams(long tagId) {
        this.tagId = tagId;
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public boolean isDetailMode() {
        return detailMode;
    }

    public void setDetailMode(boolean detailMode) {
        this.detailMode = detailMode;
    }
}
