/*
 * Holds the three label groups offered when editing a course, each a list of single-choice items,
 * readable as public fields or through getters and setters. None of the accessors copy or check
 * their argument, so a group stays null until something assigns it. Java serialization of an
 * instance succeeds only if the lists and their items are serializable too.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.http.data;

import cn.callalin.android.mars.common.dialog.singlechoice.SingleChoiceModel;

import java.io.Serializable;
import java.util.List;

public class CourseLabelsData implements Serializable {

    // 预约方式
    public List<SingleChoiceModel.ItemData> courseAppointmentTypeList;

    // 适宜人群
    public List<SingleChoiceModel.ItemData> courseForTheCrowdsList;

    // 特色服务
    public List<SingleChoiceModel.ItemData> courseSpecialServiceList;

    public List<SingleChoiceModel.ItemData> getCourseAppointmentTypeList() {
        return courseAppointmentTypeList;
    }

    public List<SingleChoiceModel.ItemData> getCourseForTheCrowdsList() {
        return courseForTheCrowdsList;
    }

    public List<SingleChoiceModel.ItemData> getCourseSpecialServiceList() {
        return courseSpecialServiceList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this object, and
     * passing null clears the group.
     */
    public void setCourseAppointmentTypeList(List<SingleChoiceModel.ItemData> courseAppointmentTypeList) {
        this.courseAppointmentTypeList = courseAppointmentTypeList;
    }

    public void setCourseForTheCrowdsList(List<SingleChoiceModel.ItemData> courseForTheCrowdsList) {
        this.courseForTheCrowdsList = courseForTheCrowdsList;
    }

    public void setCourseSpecialServiceList(List<SingleChoiceModel.ItemData> courseSpecialServiceList) {
        this.courseSpecialServiceList = courseSpecialServiceList;
    }
}
