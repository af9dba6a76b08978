/*
 * Callback for course clicks: one method receives the whole CourseModel, the other only its id.
 */
package cn.callalin.android.mars.refactor.business.coach.listener;

import cn.callalin.android.mars.refactor.business.microschool.mvp.model.CourseModel;

public interface ManageCourseListener {

    void onCourseClicked(CourseModel courseModel);

    void onCourseIdClicked(long courseId);
}
