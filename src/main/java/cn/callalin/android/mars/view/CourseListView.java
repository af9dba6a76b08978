package cn.callalin.android.mars.view;

import cn.callalin.android.mars.api.pojo.TrainFieldCourseItem;
import cn.callalin.android.mars.core.api.page.PageModuleData;

/**
 * The training field's course list, as TrainFieldCoursePresenter answers it: the first page, each
 * further page, their failures, and whether the last page has come.
 */
public interface CourseListView {

    void onCoursesLoaded(PageModuleData<TrainFieldCourseItem> data);

    void onMoreCoursesLoaded(PageModuleData<TrainFieldCourseItem> data);

    void onLoadFailed();

    void onLoadMoreFailed();

    void onLoadFinished(Boolean isFinished);
}
