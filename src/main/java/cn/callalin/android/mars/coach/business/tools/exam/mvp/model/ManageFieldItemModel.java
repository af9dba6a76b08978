package cn.callalin.android.mars.coach.business.tools.exam.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A coach's exam field as the field list shows it and the editor creates, updates and views it:
 * its subjects (1 to 4), whether it is the coach's own, where it lies, how many photos it has, and
 * the photos to post with a new field (JSON of PhotoPostData).
 */
public class ManageFieldItemModel implements BaseModel, Serializable {
    public long id;
    public String name;
    public String address;
    public List<Integer> subjects;
    public int imageCount;
    public double latitude;
    public double longitude;
    public String imagesPost;
    private boolean own;
    /** Marks the field that the picker was opened with. */
    public boolean selected;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public List<Integer> getSubjects() {
        return subjects;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getImagesPost() {
        return imagesPost;
    }

    public boolean isOwn() {
        return own;
    }

    public void setOwn(boolean own) {
        this.own = own;
    }
}
