/*
 * Reads one page of a coach's images. request() builds a GET URL from listCoachImage with coachId,
 * limit and page query parameters and passes it to getPagedData, which maps the rows to PhotoItem.
 * To move through the pages, call setPage with the next number and request again on the same
 * instance.
 */
package cn.callalin.android.mars.common.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.PhotoItem;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;

public class CoachImageListApi extends MarsBaseRequestApi<PageModuleData<PhotoItem>> {
    public int page;
    public int limit;
    public String coachId;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public CoachImageListApi(String coachId, int page, int limit) {
        this.page = page;
        this.limit = limit;
        this.coachId = coachId;
    }

    @Override
    public PageModuleData<PhotoItem> request() throws InternalException, ApiException, HttpException {
        Uri.Builder sb = Uri.parse(ApiManager.Url.listCoachImage)
                .buildUpon();
        // Uri.Builder encodes each value, so coachId "12", limit 20 and page 1 give
        // list.htm?coachId=12&limit=20&page=1.
        sb.appendQueryParameter("coachId", coachId)
                .appendQueryParameter("limit", String.valueOf(limit))
                .appendQueryParameter("page", String.valueOf(page));
        return getPagedData(sb.toString(), PhotoItem.class);
    }
}
