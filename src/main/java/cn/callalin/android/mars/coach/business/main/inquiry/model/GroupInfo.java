package cn.callalin.android.mars.coach.business.main.inquiry.model;

import java.io.Serializable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The section an inquiry opens in the list: the section's title and subtitle.
 */
public class GroupInfo implements BaseModel, Serializable {
    public String title;
    public String subTitle;
}
