/*
 * Pages through a coach's photo list with a GET whose query carries coachId, limit and page, and
 * returns the page as PageModuleData of PhotoItem. The setters can change page and limit, and the
 * change takes effect on the next listPhotos or request() call. coachId is fixed at construction.
 */
package cn.callalin.android.mars.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.PhotoItem;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;

public class CoachImageListApi extends MarsBaseRequestApi {
    private String coachId;
    private int page;
    private int limit;

    public CoachImageListApi(String coachId, int page, int limit) {
        this.page = page;
        this.limit = limit;
        this.coachId = coachId;
    }

    public PageModuleData<PhotoItem> listPhotos() throws InternalException, ApiException, HttpException {
        String listApi = "/api/open/v3/coach-image/list.htm";
        // Uri.Builder encodes each value and joins the pairs in the order they are appended. For
        // example, coachId "42", limit 20 and page 1 yield
        // /api/open/v3/coach-image/list.htm?coachId=42&limit=20&page=1.
        Uri.Builder builder = Uri.parse(listApi).buildUpon();
        builder.appendQueryParameter("coachId", coachId)
                .appendQueryParameter("limit", String.valueOf(limit))
                .appendQueryParameter("page", String.valueOf(page));
        return httpGetPageData(builder.toString(), PhotoItem.class);
    }

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return listPhotos();
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
