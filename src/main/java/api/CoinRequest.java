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

    /** The coins a question's reward is set to by default; 0 when the server gives none. */
    public int getCoinCount() throws InternalException, ApiException, HttpException {
        return intData("/api/open/ask/reward-coin.htm");
    }

    /** The reward the publishing guide suggests; 0 when the server gives none. */
    public int getGuideCoinCount() throws InternalException, ApiException, HttpException {
        return intData("/api/open/ask/guide-reward-coin.htm");
    }

    private int intData(String url) throws InternalException, ApiException, HttpException {
        Integer coin = httpGet(url).getData(Integer.class);
        return coin == null ? 0 : coin;
    }
}
