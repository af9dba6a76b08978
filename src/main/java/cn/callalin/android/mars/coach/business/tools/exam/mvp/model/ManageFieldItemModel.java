package cn.callalin.android.mars.coach.business.tools.exam.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A coach's exam field as the editor creates, updates and views it: its subjects (1 to 4), whether
 * it is the coach's own, where it lies, how many photos it has, and the photos to post with a new
 * field (JSON of PhotoPostData).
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

    public boolean isOwn() {
        return own;
    }

    public void setOwn(boolean own) {
        this.own = own;
    }
}
