package api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

/**
 * The community API's call for the signed-in user's coins; blocking.
 */
public class CoinInfoRequest extends ApiBaseRequest {

    /** The coins the user can spend; 0 when the server gives none. */
    public int getAvailableCoin() throws InternalException, ApiException, HttpException {
        Integer coin = httpGet("/api/open/user-coin/info.htm").getData("data.availableCoin", Integer.class);
        return coin == null ? 0 : coin;
    }
}
