package cn.callalin.android.mars.coach.business.microschool.jiaxiao.baomingdian;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A recruit site (sign-up address) of the coach, as the recruit-site API returns it.
 * Serializable so that the edit page gets it in its Intent.
 */
public class BaomingAddressModel implements Serializable, BaseModel {
    public long id;
    public String name;
    public String address;
    public double latitude;
    public double longitude;
    public String logo;
    public List<String> imageList;
}
