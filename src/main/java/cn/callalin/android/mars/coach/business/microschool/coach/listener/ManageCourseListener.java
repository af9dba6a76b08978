/*
 * Callback for two course changes: an edit passes the whole updated CourseModel, while a deletion
 * passes only the course id.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.listener;

import cn.callalin.android.mars.coach.business.microschool.coach.course.CourseModel;

public interface ManageCourseListener {
    void onCourseEdited(CourseModel courseModel);
    void onCourseDeleted(long courseId);
}
