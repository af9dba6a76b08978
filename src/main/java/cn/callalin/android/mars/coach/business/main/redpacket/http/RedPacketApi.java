/*
 * Fetches the red-packet account information from the open admin API with one synchronous call.
 */
package cn.callalin.android.mars.coach.business.main.redpacket.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class RedPacketApi extends MarsBaseApi {

    /**
     * 获取红包账户信息
     */
    public RedPacketInfo getRedPacketInfo() throws InternalException, ApiException, HttpException {
        // Calls httpGet on the account path and maps the data part of the reply to RedPacketInfo.
        // Any failure reaches the caller as one of the three declared exceptions.
        return httpGet("/api/open/v3/admin/market-activity/account.htm").getData(RedPacketInfo.class);
    }
}
