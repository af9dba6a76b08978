/*
 * Fetches one page of a coach's images from the server. The fields hold the coach id and the
 * paging values, and request() turns them into a query string on a fixed path and passes it to the
 * inherited getPagedData, which returns a page of EnvironmentItemEntity items. The setters may
 * change the fields between calls, so one instance can fetch the next page by calling setPage
 * before calling request again.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.http;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model.EnvironmentItemEntity;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;

public class CoachImageListApi extends MarsBaseRequestApi<PageModuleData<EnvironmentItemEntity>> {
    public long coachId;
    public int page = 1;
    /**
     * Together with page = 1, this default makes a new object ask for the first 25 items unless a
     * constructor or setter changes them.
     */
    public int limit = 25;
    public static final String coachImageListPath = "/api/open/v3/coach-image/list.htm";

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public CoachImageListApi(long coachId, int page, int limit) {
        this.coachId = coachId;
        this.page = page;
        this.limit = limit;
    }

    public CoachImageListApi(long coachId, int page) {
        this.coachId = coachId;
        this.page = page;
    }

    /**
     * Keeps the field defaults, so the request goes out with page 1 and limit 25.
     */
    public CoachImageListApi(long coachId) {
        this.coachId = coachId;
    }

    @Override
    public PageModuleData<EnvironmentItemEntity> request() throws InternalException, ApiException, HttpException {
        // The path has no scheme or host, so the string built here holds only the path and query.
        // For example, coachId 7, page 2 and limit 25 give
        // "/api/open/v3/coach-image/list.htm?coachId=7&page=2&limit=25".
        Uri.Builder uriBuilder = Uri.parse(coachImageListPath).buildUpon();
        uriBuilder.appendQueryParameter("coachId", String.valueOf(coachId));
        uriBuilder.appendQueryParameter("page", String.valueOf(page));
        uriBuilder.appendQueryParameter("limit",String.valueOf(limit));
        return getPagedData(uriBuilder.toString(), EnvironmentItemEntity.class);
    }
}
