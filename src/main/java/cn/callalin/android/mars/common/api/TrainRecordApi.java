/*
 * Loads one page of training records for one record id and item, as PageModuleData of
 * TrainRecordItem. All four values are fixed in the constructor. getTrainRecordList() appends them
 * as query parameters to a relative path and passes that to getPagedData, and request() only
 * delegates to it.
 */
package cn.callalin.android.mars.common.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.TrainRecordItem;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;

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

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return getTrainRecordList();
    }

    public PageModuleData<TrainRecordItem> getTrainRecordList() throws InternalException, ApiException, HttpException{

        String api = "/api/open/v3/admin/train-record/list.htm";
        Uri.Builder builder = Uri.parse(api).buildUpon();
        // recordId goes out as "id" and pageSize as "limit"; String.valueOf and ""+ give the same
        // decimal text. For example, recordId 5, itemCode 2, page 1 and pageSize 20 give
        // "/api/open/v3/admin/train-record/list.htm?id=5&itemCode=2&page=1&limit=20".
        builder.appendQueryParameter("id", String.valueOf(this.recordId));
        builder.appendQueryParameter("itemCode", String.valueOf(this.itemCode));
        builder.appendQueryParameter("page", ""+this.page);
        builder.appendQueryParameter("limit", ""+this.pageSize);

        return getPagedData(builder.toString(), TrainRecordItem.class);

    }
}
