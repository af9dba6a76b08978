package cn.callalin.android.mars.activity;

import cn.callalin.android.mars.api.pojo.TrainFieldCourseItem;
import cn.callalin.android.mars.core.api.page.PageModuleData;

/**
 * Shows the course list's first page: the list learns the total for its paging, the add button
 * follows the count, and the list comes out from behind the load view.
 */
class CourseLoadRunnable implements Runnable {
    private final TrainFieldCourseListActivity activity;
    private final PageModuleData<TrainFieldCourseItem> data;

    CourseLoadRunnable(TrainFieldCourseListActivity activity, PageModuleData<TrainFieldCourseItem> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.courseAdapter.setData(data.getData());
        int count = activity.courseAdapter.getCount();
        activity.courseListView.setCurrPage(1);
        activity.courseListView.setTotal(data.getPaging() != null ? data.getPaging().getTotal() : count);
        activity.courseListView.setAdapter(activity.courseAdapter);
        activity.updateAddButton(count);
        activity.onPublishEnd();
    }
}
