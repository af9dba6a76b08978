package cn.callalin.android.saturn.core.topiclist.mvp.model;

import java.io.Serializable;
import java.util.List;

import cn.callalin.android.saturn.core.topiclist.mvp.subtab.TagSubTab;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

/**
 * Which tag's topic list to show, and whether it is shown inside the tag's detail page.
 */
public class TagListParams implements Serializable {
    private long tagId;
    private boolean detailMode;
    private TagSubTab selectedTag;
    private List<Integer> hideTabs;
    private TagDetailJsonData tagDetailJsonData;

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

    public TagSubTab getSelectedTag() {
        return selectedTag;
    }

    public void setSelectedTag(TagSubTab selectedTag) {
        this.selectedTag = selectedTag;
    }

    public List<Integer> getHideTabs() {
        return hideTabs;
    }

    public TagDetailJsonData getTagDetailJsonData() {
        return tagDetailJsonData;
    }

    public void setTagDetailJsonData(TagDetailJsonData tagDetailJsonData) {
        this.tagDetailJsonData = tagDetailJsonData;
    }
}
