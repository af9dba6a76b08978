package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * One picture by its address (a school's shuttle-bus photo, a share image). Serializable so that a
 * list of them travels in an Intent.
 */
public class Image implements Serializable, BaseModel {
    public String url;
}
