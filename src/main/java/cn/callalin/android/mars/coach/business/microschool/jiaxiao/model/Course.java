package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * One class type (course) of a school or a coach, as the course list returns it. Serializable so
 * that CourseDetailActivity gets it in its Intent.
 */
public class Course implements Serializable, BaseModel {
    public long jiaxiaoCourseId;
    public String type;
    public String courseClassName;
    public String desc;
    public int price;
    public int originPrice;
    public boolean concessionalCourse;
    public String detailActivityCourseImage;
    /** Set by the detail page that shows the course: the school's or the coach's name. */
    public String jiaXiaoOrCoachName;
    public boolean myJiaXiao;
    public boolean myCoach;

    public long getJiaxiaoCourseId() {
        return jiaxiaoCourseId;
    }

    public String getType() {
        return type;
    }

    public String getCourseClassName() {
        return courseClassName;
    }

    public String getDesc() {
        return desc;
    }

    public int getPrice() {
        return price;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public boolean isConcessionalCourse() {
        return concessionalCourse;
    }

    public String getDetailActivityCourseImage() {
        return detailActivityCourseImage;
    }

    public boolean isMyJiaXiao() {
        return myJiaXiao;
    }

    public boolean isMyCoach() {
        return myCoach;
    }
}
