package cn.callalin.android.mars.common.api.pojo;

/**
 * One image of a coach's, school's or training field's album.
 */
public class PhotoItem {
    private long imageId;
    private String url;
    private String large;

    public long getImageId() {
        return imageId;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }
}
