/*
 * Fetches one page of a school's photos from the image list endpoint as a PageModuleData of
 * PhotoItem. The page and limit fields can be changed through their setters, so the same instance
 * can fetch further pages by calling setPage before each call to request.
 */
package cn.callalin.android.mars.common.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.PhotoItem;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;

public class TrainFieldImageListApi extends MarsBaseRequestApi<PageModuleData<PhotoItem>> {
    public int page;
    public int limit;
    public String schoolId;

    public TrainFieldImageListApi(String schoolId, int page, int limit) {
        this.page = page;
        this.limit = limit;
        this.schoolId = schoolId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public PageModuleData<PhotoItem> request() throws InternalException, ApiException, HttpException {
        Uri.Builder uriBuilder = Uri.parse("/api/v3/open/jiaxiao-image/list2.htm").buildUpon();
        // All three parameters are always sent and none is checked; schoolId goes out as
        // jiaxiaoId, so page 2 with limit 20 yields jiaxiaoId=...&limit=20&page=2.
        uriBuilder.appendQueryParameter("jiaxiaoId", schoolId)
                .appendQueryParameter("limit", String.valueOf(limit))
                .appendQueryParameter("page", String.valueOf(page));
        return getPagedData(uriBuilder.toString(), PhotoItem.class);
    }
}
