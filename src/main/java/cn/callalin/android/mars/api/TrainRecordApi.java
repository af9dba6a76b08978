/*
 * Fetches one page of the detail entries of a training record. The four constructor arguments stay
 * fixed for the object's life. listTrainRecords turns them into query parameters on a relative
 * path, and httpGetPageData maps the reply into a PageModuleData of TrainRecordItem. request only
 * forwards to listTrainRecords and returns the result as Object, because the base class is used
 * without a type argument.
 */
package cn.callalin.android.mars.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.api.pojo.TrainRecordItem;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;

/**
 * 操作日志详情
 *
 */
public class TrainRecordApi extends MarsBaseRequestApi {

    private long recordId;
    private long itemCode;
    private int page;
    private int pageSize;

    public TrainRecordApi(long recordId, long itemCode, int page, int pageSize) {
        this.recordId = recordId;
        this.itemCode = itemCode;
        this.page = page;
        this.pageSize = pageSize;
    }

    /**
     * 操作日志详情列表
     *
     * @return 操作列表
     * @throws InternalException e
     * @throws ApiException      e
     * @throws HttpException     e
     */
    public PageModuleData<TrainRecordItem> listTrainRecords() throws InternalException, ApiException, HttpException {

        Uri.Builder builder = Uri.parse("/api/open/v3/admin/train-record/list.htm").buildUpon();
        // The record id goes out as "id" and pageSize as "limit": recordId 5, itemCode 3, page 2
        // and pageSize 20 give list.htm?id=5&itemCode=3&page=2&limit=20.
        builder.appendQueryParameter("id", String.valueOf(recordId));
        builder.appendQueryParameter("itemCode", String.valueOf(itemCode));
        builder.appendQueryParameter("page", "" + page);
        builder.appendQueryParameter("limit", "" + pageSize);

        return httpGetPageData(builder.toString(), TrainRecordItem.class);
    }

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return listTrainRecords();
    }

}
