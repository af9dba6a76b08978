package cn.callalin.android.framework.video.lib.common.model.entity;

/** The car series that a video is about. */
public class VideoSeries {
    public long id;
    public String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
