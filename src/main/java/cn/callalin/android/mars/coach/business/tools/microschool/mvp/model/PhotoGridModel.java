package cn.callalin.android.mars.coach.business.tools.microschool.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One grid of field photos of a single photo type: its title, the most it may hold and its photos.
 */
public class PhotoGridModel implements BaseModel {
    private String title;
    private int total;
    private int type;
    private List<PhotoModel> photoModelList = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<PhotoModel> getPhotoModelList() {
        return photoModelList;
    }

    public void setPhotoModelList(List<PhotoModel> photoModelList) {
        this.photoModelList = photoModelList;
    }
}
