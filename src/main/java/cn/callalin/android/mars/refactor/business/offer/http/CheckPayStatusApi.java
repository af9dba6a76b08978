/*
 * Asks the server whether an enrollment has been paid, using a GET request with the id sent as the
 * baomingId query parameter.
 */
package cn.callalin.android.mars.refactor.business.offer.http;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class CheckPayStatusApi extends MarsBaseApi {

    public boolean isPaid(long enrollId) throws InternalException, ApiException, HttpException {
        String url = "/api/open/v3/admin/user-baoming/check-paid.htm?" + "baomingId=" + enrollId;
        ApiResponse response = httpGet(url);

        // Starts as false, so a null or unsuccessful response reports unpaid. Network and API
        // errors propagate as the declared exceptions.
        boolean paid = false;
        if (response != null && response.isSuccess()) {
            paid = response.getData().getBoolean("paid");
        }
        return paid;
    }
}
