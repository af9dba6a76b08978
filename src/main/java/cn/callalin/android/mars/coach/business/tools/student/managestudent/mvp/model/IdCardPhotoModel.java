package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model;

import java.io.Serializable;

/**
 * The urls of a student's identity card photos, front and reverse side.
 */
public class IdCardPhotoModel implements Serializable {
    public String front;
    public String reverse;
}
