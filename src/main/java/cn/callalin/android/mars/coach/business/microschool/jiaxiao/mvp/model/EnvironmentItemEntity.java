package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model;

import java.io.Serializable;

/**
 * One photo of a school's, coach's or training field's environment: its thumbnail and full-size
 * addresses. Serializable so that the photo pager gets the list in its Intent.
 */
public class EnvironmentItemEntity implements Serializable {
    public String small;
    public String large;

    public String getSmall() {
        return small;
    }

    public String getLarge() {
        return large;
    }
}
