/*
 * Asks the server whether an enrollment has been paid and reads the boolean "paid" key from the
 * response data.
 */
package cn.callalin.android.mars.coach.business.main.offer.http;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class CheckPayStatusApi extends MarsBaseApi {
    public boolean isPaid(long baomingId) throws InternalException, ApiException, HttpException {
        ApiResponse response = httpGet("/api/open/v3/admin/user-baoming/check-paid.htm?baomingId=" + baomingId);
        // A null or unsuccessful response counts as not paid, so false means either unpaid or not
        // confirmed. HTTP and API errors still reach the caller as exceptions.
        if (response != null && response.isSuccess()) {
            return response.getData().getBoolean("paid");
        }
        return false;
    }
}
