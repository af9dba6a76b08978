package cn.callalin.android.saturn.core.topiclist.mvp.model;

import java.util.List;

import cn.callalin.android.saturn.core.topiclist.mvp.subtab.TagSubTab;

/**
 * What a tag's detail page shows: the tag, an optional school that gives it its title, the tab to
 * open on, and which of its buttons, tabs and entrances to hide.
 */
public class TagDetailParams extends TagListParams {
    private long schoolCode;
    private String schoolName;
    private boolean hidePublishButton;
    private boolean hideShare;
    private boolean floatNav;
    private boolean enableBackRedirectProtocol = true;
    private TagSubTab selectedTab;
    private List<Integer> hideTabs;
    private boolean hideRecommendTags;
    /**
     * Null until a caller says whether the entrance shows in the detail page.
     */
    private Boolean showEntranceInDetail;

    public TagDetailParams(long tagId) {
        super(tagId);
        setDetailMode(true);
    }

    public long getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(long schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public boolean isHidePublishButton() {
        return hidePublishButton;
    }

    public void setHidePublishButton(boolean hidePublishButton) {
        this.hidePublishButton = hidePublishButton;
    }

    public boolean isHideShare() {
        return hideShare;
    }

    public boolean isFloatNav() {
        return floatNav;
    }

    public boolean isEnableBackRedirectProtocol() {
        return enableBackRedirectProtocol;
    }

    public void setEnableBackRedirectProtocol(boolean enableBackRedirectProtocol) {
        this.enableBackRedirectProtocol = enableBackRedirectProtocol;
    }

    public TagSubTab getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(TagSubTab selectedTab) {
        this.selectedTab = selectedTab;
    }

    public List<Integer> getHideTabs() {
        return hideTabs;
    }

    public void setHideTabs(List<Integer> hideTabs) {
        this.hideTabs = hideTabs;
    }

    public boolean isHideRecommendTags() {
        return hideRecommendTags;
    }

    public void setHideRecommendTags(boolean hideRecommendTags) {
        this.hideRecommendTags = hideRecommendTags;
    }

    public void setShowEntranceInDetail(boolean showEntranceInDetail) {
        this.showEntranceInDetail = showEntranceInDetail;
    }

    public boolean hadEntranceInDetailConfig() {
        return showEntranceInDetail != null;
    }

    public boolean isEntranceInDetailShown() {
        return Boolean.TRUE.equals(showEntranceInDetail);
    }
}
