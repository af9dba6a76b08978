package cn.callalin.android.mars.coach.business.microschool.coach.course;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * One car type a course can be taught on, as the car-type list API returns it.
 */
public class CarModel implements Serializable, BaseModel {
    private int code;
    private String name;
    private boolean selected;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
