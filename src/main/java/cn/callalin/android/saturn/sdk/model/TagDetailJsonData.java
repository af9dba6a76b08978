package cn.callalin.android.saturn.sdk.model;

import cn.callalin.android.saturn.sdk.data.TalentCardJsonData;

import java.io.Serializable;

/**
 * A community tag (channel, school, car, question group) as the community API sends it.
 */
public class TagDetailJsonData implements Serializable {

    private long tagId;
    private String tagName;
    private String labelName;
    private long tagType;
    private String logo;
    private int topicCount;
    private int memberCount;
    private TagConfigJsonData config;
    private TalentCardJsonData darenSimple;

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public long getTagType() {
        return tagType;
    }

    public void setTagType(long tagType) {
        this.tagType = tagType;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public TagConfigJsonData getConfig() {
        return config;
    }

    public void setConfig(TagConfigJsonData config) {
        this.config = config;
    }

    public TalentCardJsonData getDarenSimple() {
        return darenSimple;
    }

    public void setDarenSimple(TalentCardJsonData darenSimple) {
        this.darenSimple = darenSimple;
    }
}
