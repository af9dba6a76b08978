package cn.callalin.android.video;

import java.io.Serializable;

/**
 * One video to play: its url, a description and its quality level.
 */
public class VideoEntity implements Serializable {

    private final String url;
    private final String description;
    private final int quality;

    public VideoEntity(String url, String description, int quality) {
        this.url = url;
        this.description = description;
        this.quality = quality;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public int getQuality() {
        return quality;
    }
}
