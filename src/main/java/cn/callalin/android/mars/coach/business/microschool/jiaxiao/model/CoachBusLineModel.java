/*
 * Wraps an int code together with a list of BusLine entries; the list stays null until assigned.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class CoachBusLineModel implements BaseModel{

    public int code;
    public List<BusLine> shuttleBusList;
}
