package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * A school's pass rate for one subject: type 1 to 4 is the subject, rate the text shown.
 */
public class ThroughputRateModel implements Serializable, BaseModel {
    public int type;
    public String rate;

    public String getRate() {
        return rate;
    }
}
