/*
 * Asks the server whether one inquiry has been paid by appending its id to the check-paid query
 * string.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.http;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * 支付状态检测接口
 */
public class CheckPayStatusApi extends MarsBaseApi {

    private static final String CHECK_PAY_STATE = "/api/open/v3/admin/user-baoming/check-paid.htm?baomingId=";

    /**
     * Reads the paid flag only from a successful response, and a null or unsuccessful response
     * counts as unpaid. For example, id 42 requests ...check-paid.htm?baomingId=42.
     */
    public boolean isPaid(long baomingId) throws InternalException, ApiException, HttpException {
        ApiResponse response = httpGet(CHECK_PAY_STATE + baomingId);
        if (response != null && response.isSuccess()) {
            return response.getData().getBoolean("paid");
        }
        return false;
    }
}
