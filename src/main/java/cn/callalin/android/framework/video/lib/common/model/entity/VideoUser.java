package cn.callalin.android.framework.video.lib.common.model.entity;

/** The user who published a video. */
public class VideoUser {
    public String userId;
    public String avatar;
    public String nickName;

    public String getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }
}
