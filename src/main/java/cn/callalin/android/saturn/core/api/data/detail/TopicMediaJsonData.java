package cn.callalin.android.saturn.core.api.data.detail;

import java.io.Serializable;

/**
 * A topic's voice clip or video: where it is played from, its cover (a video's) and its length in
 * seconds.
 */
public class TopicMediaJsonData implements Serializable {
    private String url;
    private String cover;
    private int duration;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
