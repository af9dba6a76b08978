package cn.callalin.android.mars.manager.impl;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.mars.api.CourseListApi;
import cn.callalin.android.mars.api.pojo.TrainFieldCourseItem;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.mars.view.CourseListView;

/**
 * Loads the training field's courses page by page through CourseListApi and tells the
 * CourseListView: the first page from loadCourses, each next one from loadMoreCourses, and after
 * each page whether it was the last.
 */
public class TrainFieldCoursePresenter {
    private final CourseListView courseListView;

    public TrainFieldCoursePresenter(CourseListView courseListView) {
        this.courseListView = courseListView;
    }

    public void loadCourses() {
        loadPage(1);
    }

    public void loadMoreCourses(int page) {
        loadPage(page);
    }

    private void loadPage(final int page) {
        HttpApiHelper.execute(new HttpCallback<PageModuleData<TrainFieldCourseItem>>(false) {
            @Override
            public PageModuleData<TrainFieldCourseItem> request() throws Exception {
                return new CourseListApi(page).fetchCourseList();
            }

            @Override
            public void onSuccess(PageModuleData<TrainFieldCourseItem> data) {
                if (page == 1) {
                    courseListView.onCoursesLoaded(data);
                } else {
                    courseListView.onMoreCoursesLoaded(data);
                }
                courseListView.onLoadFinished(!data.isHasMore());
            }

            @Override
            public void onError(int errorCode, String message, ApiResponse apiResponse) {
                onFailed();
            }

            @Override
            public void onException(Exception e) {
                onFailed();
            }

            private void onFailed() {
                if (page == 1) {
                    courseListView.onLoadFailed();
                } else {
                    courseListView.onLoadMoreFailed();
                }
            }
        });
    }
}
