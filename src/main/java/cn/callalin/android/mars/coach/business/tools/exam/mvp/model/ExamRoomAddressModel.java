package cn.callalin.android.mars.coach.business.tools.exam.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * An exam field (place of an exam) as the field list returns it; selected marks the one the plan
 * already uses.
 */
public class ExamRoomAddressModel implements BaseModel, Serializable {
    public long id;
    public String name;
    public String address;
    public List<String> driveLicenceTypeList;
    public boolean selected;

    public boolean isSelected() {
        return selected;
    }
}
