package cn.callalin.android.framework.video.lib.common.model.entity;

/** One short video of a list; an ad slot carries its hard (whole video) or soft (overlay) ad. */
public class Video {
    public long id;
    public VideoAdvert hardAd;
    public VideoAdvert softAd;
    public String dynamicCoverImage;
    public String title;
    public long playCount;
    public VideoUser user;
    public String coverImage;
    public VideoSeries series;

    public long getId() {
        return id;
    }

    public VideoAdvert getHardAd() {
        return hardAd;
    }

    public VideoAdvert getSoftAd() {
        return softAd;
    }

    public String getDynamicCoverImage() {
        return dynamicCoverImage;
    }

    public String getTitle() {
        return title;
    }

    public long getPlayCount() {
        return playCount;
    }

    public VideoUser getUser() {
        return user;
    }

    public String getCoverImage() {
        return coverImage;
    }

    /** The car series the video is about, or null. */
    public VideoSeries getSeries() {
        return series;
    }

    /** The title as a list shows it. */
    public String getDisplayTitle() {
        return title;
    }
}
