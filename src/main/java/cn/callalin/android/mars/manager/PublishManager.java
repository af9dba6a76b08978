package cn.callalin.android.mars.manager;

import cn.callalin.android.mars.api.pojo.TrainFieldCourseItem;

/**
 * Publishes a training field's recruiting info, and adds or changes one of its courses.
 */
public interface PublishManager {
    void publishRecruitInfo(String name, String type, String price);

    void addCourse(TrainFieldCourseItem courseItem);

    void updateCourse(TrainFieldCourseItem courseItem);
}
