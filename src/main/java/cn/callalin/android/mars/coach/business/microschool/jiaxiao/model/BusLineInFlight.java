/*
 * Serializable holder that combines shuttleBusId, tripId, station names and a BusStation list with
 * a comment and an int code; nothing here interprets code.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

public class BusLineInFlight implements BaseModel, Serializable {

    public long shuttleBusId;
    public long tripId;
    public String title;
    public String beginStation;
    public String endStation;
    public List<BusStation> locations;
    public String comment;
    public int code;


}
