package cn.callalin.android.mars.coach.business.microschool.coach.classtype;

import java.io.Serializable;

/**
 * A coach's discount on one course: the course, the discounted price, its time window and whether
 * it renews by itself.
 */
public class ReduceInfoModel implements Serializable {
    public long id;
    public long courseId;
    public int price;
    public long startTime;
    public long endTime;
    public boolean autoRenew;
}
