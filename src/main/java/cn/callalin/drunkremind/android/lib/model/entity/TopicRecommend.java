package cn.callalin.drunkremind.android.lib.model.entity;

/**
 * A topic the buy-car home page recommends: ids 1 to 4 open the car list with a preset filter,
 * any other opens its action URL.
 */
public class TopicRecommend {
    public int itemId;
    public String title;
    public String subTitle;
    public String imageUrl;
    public String actionUrl;

    public int getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
