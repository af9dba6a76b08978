// Stand-in for the maker's ad SDK (its ad service is not rebuilt): every request answers "no ad".
package cn.callalin.android.sdk.advert.bean;

import java.util.ArrayList;
import java.util.List;

public class AdItem {
    private long id;
    private String title;
    private String text;
    private String clickUrl;
    private int displayOrder;
    private String type;
    private String content;
    private List<AdItemImages> images = new ArrayList<>();

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public List<AdItemImages> getImages() {
        return images;
    }

    /** What the item is for (a page's status bar, tab or title style), named by the ad space. */
    public String getType() {
        return type;
    }

    /** The item's data, as JSON text. */
    public String getContent() {
        return content;
    }
}
