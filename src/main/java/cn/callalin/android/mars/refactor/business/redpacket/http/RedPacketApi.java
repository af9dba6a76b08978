/*
 * Fetches the red packet account with a single synchronous GET and parses the response data into
 * RedPacketInfo; a failure reaches the caller as one of the three declared exceptions.
 */
package cn.callalin.android.mars.refactor.business.redpacket.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class RedPacketApi extends MarsBaseApi {

    public RedPacketInfo getAccount() throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/v3/admin/market-activity/account.htm")
                .getData(RedPacketInfo.class);
    }

}
