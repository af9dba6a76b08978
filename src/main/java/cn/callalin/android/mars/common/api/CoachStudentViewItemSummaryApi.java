/*
 * Loads the training summary of one item within one record and maps the response to
 * TrainRecordSummary. The constructor fixes both ids, and getItemSummary() builds a relative URL
 * with a query string and hands it to httpGetData. request() just delegates to it.
 */
package cn.callalin.android.mars.common.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.TrainRecordSummary;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

public class CoachStudentViewItemSummaryApi  extends MarsBaseRequestApi {

    private long recordId;
    private long itemCode;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return getItemSummary();
    }

    public CoachStudentViewItemSummaryApi(long recordId, long itemCode){
        this.recordId = recordId;
        this.itemCode = itemCode;
    }

    public TrainRecordSummary getItemSummary() throws InternalException, ApiException, HttpException{

        String api = "/api/open/v3/admin/coach-student/view-item-summary.htm";
        // Uri.Builder encodes and appends the query. For example, recordId 12 and itemCode 3 give
        // "/api/open/v3/admin/coach-student/view-item-summary.htm?id=12&itemCode=3"; note that
        // recordId travels under the name "id".
        Uri.Builder builder = Uri.parse(api).buildUpon();
        builder.appendQueryParameter("id", ""+this.recordId);
        builder.appendQueryParameter("itemCode", ""+this.itemCode);

        return httpGetData(builder.toString(), TrainRecordSummary.class);

    }

}
