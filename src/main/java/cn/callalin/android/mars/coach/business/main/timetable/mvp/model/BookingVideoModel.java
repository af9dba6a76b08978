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
}
