/*
 * Fetches one page of a coach's images as PageModuleData of EnvironmentItemEntity. It builds a
 * relative GET path with coachId, page and limit query parameters and hands it to httpGetPageData.
 * Page and limit default to 1 and 25 unless a constructor or setter changes them, and request()
 * simply delegates to fetchImageList.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.http;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.model.EnvironmentItemEntity;

public class CoachImageListApi extends MarsBaseRequestApi {

    public static final String COACH_IMAGE_LIST_PATH = "/api/open/v3/coach-image/list.htm";

    private long coachId;
    /**
     * Defaults used by the one-argument constructor. Each setter changes only the next request, so
     * one instance can be moved to another page and fetched again.
     */
    private int page = 1;
    private int limit = 25;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchImageList();
    }

    public CoachImageListApi(long coachId) {
        this.coachId = coachId;
    }

    public CoachImageListApi(long coachId, int page) {
        this.coachId = coachId;
        this.page = page;
    }

    public CoachImageListApi(long coachId, int page, int limit) {
        this.coachId = coachId;
        this.page = page;
        this.limit = limit;
    }

    public PageModuleData<EnvironmentItemEntity> fetchImageList() throws InternalException, ApiException, HttpException {
        // For coachId 42, page 2 and the default limit, the path is
        // /api/open/v3/coach-image/list.htm?coachId=42&page=2&limit=25. Values are sent as given,
        // with no range check.
        Uri.Builder builder = Uri.parse(COACH_IMAGE_LIST_PATH).buildUpon();
        builder.appendQueryParameter("coachId", String.valueOf(coachId));
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("limit", String.valueOf(limit));
        return httpGetPageData(builder.toString(), EnvironmentItemEntity.class);
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
