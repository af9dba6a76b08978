package cn.callalin.android.mars.coach.business.main.timetable.mvp.model;

import java.io.Serializable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * A video about booking courses: its cover, title, duration text and the video's address.
 */
public class BookingVideoModel implements BaseModel, Serializable {
    public String imageUrl;
    public String title;
    public String duration;
    public String videoUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
