/*
 * Pairs one course activity with a list of courses; CourseApi.getReduceCourse deserializes its
 * list response into this type. Being Serializable lets it go into an Intent or Bundle extra.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.classtype;

import cn.callalin.android.mars.coach.business.microschool.coach.course.CourseModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

public class ReduceCourseModel implements BaseModel, Serializable {
    /**
     * Both fields are public, so callers can use them directly or through the accessors. They stay
     * null until a setter or deserialization fills them.
     */
    public ReduceInfoModel courseActivity;
    public List<CourseModel> itemList;

    public ReduceInfoModel getCourseActivity() {
        return courseActivity;
    }

    public List<CourseModel> getItemList() {
        return itemList;
    }

    public void setCourseActivity(ReduceInfoModel courseActivity) {
        this.courseActivity = courseActivity;
    }

    public void setItemList(List<CourseModel> itemList) {
        this.itemList = itemList;
    }
}
