package api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.sdk.model.SolvedAskCountJsonData;

/**
 * The community API's reward (coin) calls; blocking.
 */
public class CoinRequest extends ApiBaseRequest {

    public SolvedAskCountJsonData getSolvedAskCount(long topicId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/ask/solved-count.htm?topicId=" + topicId, SolvedAskCountJsonData.class);
    }
}
