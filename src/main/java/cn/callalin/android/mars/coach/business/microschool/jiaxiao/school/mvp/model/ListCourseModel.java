package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.model;

import java.io.Serializable;

/**
 * Course entries as the school list API returns them with each school; read by no screen.
 */
public class ListCourseModel {

    /** One course of a school list item. */
    public static class CourseItemModel implements Serializable {
    }
}
