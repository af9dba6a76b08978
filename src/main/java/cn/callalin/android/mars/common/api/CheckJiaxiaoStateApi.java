/*
 * Asks the server about the coach's driving-school state: whether a given school id is bound, and
 * the review status of a school the coach created. Both calls are blocking GETs through the base
 * class and report failures as its checked exceptions.
 */
package cn.callalin.android.mars.common.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.ApproveStatusModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class CheckJiaxiaoStateApi extends MarsBaseApi {
    public static final String checkBindJiaxiao = "/api/open/v3/admin/coach/check-bind-jiaxiao.htm";  //教练是否绑定了驾校
    public static final String approveStatus = "/api/open/v3/jiaxiao-add-info/approve-status.htm";   //教练创建驾校的审核状态

    // the school lists hold the id as a long; the server's ids fit an int, as CoachPost keeps them
    public Boolean isBound(long jiaxiaoId) throws InternalException, ApiException, HttpException {
        return isBound((int) jiaxiaoId);
    }

    //返回教练是否绑定了驾校
    public Boolean isBound(int jiaxiaoId) throws InternalException, ApiException, HttpException {
        // The id goes in as a query parameter, so 42 gives check-bind-jiaxiao.htm?jiaxiaoId=42,
        // and the response's data value is returned as the Boolean.
        Uri.Builder sb = Uri.parse(checkBindJiaxiao).buildUpon();
        sb.appendQueryParameter("jiaxiaoId", String.valueOf(jiaxiaoId));
        return httpGet(sb.toString()).getData(false);
    }

    //返回驾校审核状态
    public int getApproveStatus() throws InternalException, ApiException, HttpException {
        // The response data is mapped onto ApproveStatusModel, and only its status int is
        // returned.
        return httpGetData(approveStatus, ApproveStatusModel.class).getStatus();
    }

}
