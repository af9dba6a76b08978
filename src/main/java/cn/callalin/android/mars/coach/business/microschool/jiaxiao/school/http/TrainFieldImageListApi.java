/*
 * Loads one page of training-field images for a trainFieldId and returns them as a page of
 * EnvironmentItemEntity items. The constructors and setters only store the id and paging numbers.
 * request() reads those fields when it is called, appends them as query parameters to a fixed
 * path, and hands the result to the inherited getPagedData for fetching and parsing. No value is
 * range-checked, so a page of 0 or a negative limit is sent as written.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.http;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model.EnvironmentItemEntity;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;

public class TrainFieldImageListApi extends MarsBaseRequestApi<PageModuleData<EnvironmentItemEntity>> {
    public long trainFieldId;
    public int page = 1;
    /**
     * Default page size. The page field above starts at 1, so an object built with only an id asks
     * for items 1 to 25.
     */
    public int limit = 25;
    public static final String trainFieldImageListPath = "/api/open/v3/train-field-image/list.htm";

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTrainFieldId(long trainFieldId) {
        this.trainFieldId = trainFieldId;
    }

    public TrainFieldImageListApi(long trainFieldId, int page, int limit) {
        this.trainFieldId = trainFieldId;
        this.page = page;
        this.limit = limit;
    }

    public TrainFieldImageListApi(long trainFieldId, int page) {
        this.trainFieldId = trainFieldId;
        this.page = page;
    }

    public TrainFieldImageListApi(long trainFieldId) {
        this.trainFieldId = trainFieldId;
    }

    @Override
    public PageModuleData<EnvironmentItemEntity> request() throws InternalException, ApiException, HttpException {
        // String.valueOf turns each number into decimal text. For example, trainFieldId 12, page 3
        // and limit 10 produce
        // "/api/open/v3/train-field-image/list.htm?trainFieldId=12&page=3&limit=10".
        Uri.Builder uriBuilder = Uri.parse(trainFieldImageListPath).buildUpon();
        uriBuilder.appendQueryParameter("trainFieldId", String.valueOf(trainFieldId));
        uriBuilder.appendQueryParameter("page", String.valueOf(page));
        uriBuilder.appendQueryParameter("limit",String.valueOf(limit));
        return getPagedData(uriBuilder.toString(), EnvironmentItemEntity.class);
    }
}
