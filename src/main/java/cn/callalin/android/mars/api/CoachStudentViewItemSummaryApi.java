/*
 * Fetches the training summary for one record and one subject. fetchItemSummary puts the record id
 * and subject code into the query string and lets httpGetData map the reply to a
 * TrainRecordSummary. request() forwards to it, so the generic entry point and the typed method
 * return the same object.
 */
package cn.callalin.android.mars.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.api.pojo.TrainRecordSummary;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

/**
 * 学员某科目训练总结
 */
public class CoachStudentViewItemSummaryApi extends MarsBaseRequestApi {
    private long recordId;
    private long itemCode; // 科目

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchItemSummary();
    }

    public CoachStudentViewItemSummaryApi(long recordId, long itemCode) {
        this.recordId = recordId;
        this.itemCode = itemCode;
    }

    public TrainRecordSummary fetchItemSummary() throws InternalException, ApiException, HttpException {
        Uri.Builder uriBuilder = Uri.parse("/api/open/v3/admin/coach-student/view-item-summary.htm").buildUpon();
        // The record id goes out under the query name "id". With recordId 15 and itemCode 2, the
        // path becomes view-item-summary.htm?id=15&itemCode=2.
        uriBuilder.appendQueryParameter("id", recordId + "");
        uriBuilder.appendQueryParameter("itemCode", itemCode + "");
        return httpGetData(uriBuilder.toString(), TrainRecordSummary.class);
    }
}
