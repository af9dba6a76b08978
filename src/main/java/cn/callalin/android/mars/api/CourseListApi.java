/*
 * Fetches one page of training-ground courses as PageModuleData of TrainFieldCourseItem. request()
 * forwards to fetchCourseList, which reads the page field at call time, so a setPage made before a
 * later call takes effect.
 */
package cn.callalin.android.mars.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.api.pojo.TrainFieldCourseItem;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;

/**
 * 训练场课程列表
 */
public class CourseListApi extends MarsBaseRequestApi {
    /**
     * Sent as given; nothing here checks its range or where numbering starts.
     */
    private int page;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchCourseList();
    }

    public CourseListApi(int page) {
        this.page = page;
    }

    /**
     * The page number goes as a query parameter, and getPagedData maps the response into
     * PageModuleData. setPage lets one instance fetch successive pages.
     */
    public PageModuleData<TrainFieldCourseItem> fetchCourseList() throws InternalException, ApiException, HttpException {
        Uri.Builder uriBuilder = Uri.parse("/api/open/v3/admin/course/list.htm").buildUpon();
        // Page 2 gives list.htm?page=2, with Uri.Builder adding the parameter to the path parsed
        // above.
        uriBuilder.appendQueryParameter("page", String.valueOf(page));
        return getPagedData(uriBuilder.toString(), TrainFieldCourseItem.class);
    }

    public void setPage(int page) {
        this.page = page;
    }
}
