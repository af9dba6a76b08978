package cn.callalin.android.framework.video.lib.common.model.entity;

/** The user who published a video. */
public class VideoUser {
    public String userId;

    public String getUserId() {
        return userId;
    }
}
