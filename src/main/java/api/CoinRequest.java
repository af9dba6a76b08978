package api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.sdk.model.SolvedAskCountJsonData;

import java.util.ArrayList;
import java.util.List;

import util.NameValuePair;

/**
 * The community API's reward (coin) calls; blocking.
 */
public class CoinRequest extends ApiBaseRequest {

    public SolvedAskCountJsonData getSolvedAskCount(long topicId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/ask/solved-count.htm?topicId=" + topicId, SolvedAskCountJsonData.class);
    }

    /** Reports a comment of the topic to the moderators. */
    public void report(String commentId, long topicId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("commentId", commentId));
        params.add(new NameValuePair("topicId", String.valueOf(topicId)));
        httpPost("/api/open/comment/report.htm", params);
    }
}
