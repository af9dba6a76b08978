package cn.callalin.android.mars.coach.business.main.data;

import java.io.Serializable;

/**
 * One good of the coin mall as the goods list API returns it: its picture, title, price in coins
 * and the page it opens.
 */
public class DuibaGoodsData implements Serializable {
    private String small_image;
    private String title;
    private int credits;
    private String url;

    public String getSmall_image() {
        return small_image;
    }

    public void setSmall_image(String small_image) {
        this.small_image = small_image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
