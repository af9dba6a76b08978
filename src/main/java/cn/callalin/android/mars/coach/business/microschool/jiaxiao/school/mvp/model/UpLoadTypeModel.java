package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.model;

import java.io.Serializable;

/**
 * A kind of uploader of a school's pictures (all, coach, student, school): its code and name.
 */
public class UpLoadTypeModel implements Serializable {
    public int code;
    public String name;
}
