package cn.callalin.android.mars.activity;

import cn.callalin.android.mars.uicore.view.LoadMoreListView;

/**
 * The course list's next page, asked for when the list scrolls near its end or its footer is
 * tapped.
 */
class CourseLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    private final TrainFieldCourseListActivity activity;

    CourseLoadMoreListener(TrainFieldCourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int currPage) {
        activity.courseListPresenter.loadMoreCourses(currPage);
    }
}
