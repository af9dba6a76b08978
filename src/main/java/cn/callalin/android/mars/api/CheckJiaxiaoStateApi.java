/*
 * Wraps two GET queries. One asks the check-bind endpoint about a given jiaxiao id and returns a
 * Boolean; the other returns the numeric approve status.
 */
package cn.callalin.android.mars.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.coach.mvp.model.ApproveStatusModel;

public class CheckJiaxiaoStateApi extends MarsBaseApi {

    private static final String checkBindJiaxiaoUrl = "/api/open/v3/admin/coach/check-bind-jiaxiao.htm";
    private static final String approveStatusUrl = "/api/open/v3/jiaxiao-add-info/approve-status.htm";

    public Boolean checkBindJiaxiao(int jiaxiaoId) throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse(checkBindJiaxiaoUrl).buildUpon();
        // The id is sent as its decimal string, so 12 becomes jiaxiaoId=12 in the query.
        builder.appendQueryParameter("jiaxiaoId", String.valueOf(jiaxiaoId));
        return httpGet(builder.toString()).getData(false);
    }


    public int getApproveStatus() throws InternalException, ApiException, HttpException {
        // Parses the response data into ApproveStatusModel and returns only its status field.
        return httpGetData(approveStatusUrl, ApproveStatusModel.class).getStatus();
    }
}
