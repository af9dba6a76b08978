package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model;

import java.io.Serializable;

/**
 * A school's feature label (icon, title, description); name is its code, such as PICK_UP.
 */
public class LabelModel implements Serializable {
    public String name;
    public String iconUrl;
    public String labelDetail;
    public String description;
}
