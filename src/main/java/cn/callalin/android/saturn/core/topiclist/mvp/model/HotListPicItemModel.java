package cn.callalin.android.saturn.core.topiclist.mvp.model;

/**
 * A picture of a picture list, and the link a tap on it opens.
 */
public class HotListPicItemModel {
    private final String imageUrl;
    private final String actionLink;

    public HotListPicItemModel(String imageUrl, String actionLink) {
        this.imageUrl = imageUrl;
        this.actionLink = actionLink;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getActionLink() {
        return actionLink;
    }
}
