/*
 * Bare data holder of a code, an id and a comment, with no methods.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class StartBusLineModel implements BaseModel {

    public int code;
    public long id;
    public String comment;

}
