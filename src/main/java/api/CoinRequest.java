package api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.core.api.data.list.TopicZanListJsonData;
import cn.callalin.android.saturn.sdk.model.SolvedAskCountJsonData;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import fetch.FetchParams;
import fetch.FetchResult;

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

    /** Reports a comment of the topic to the moderators. */
    public void report(String commentId, long topicId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("commentId", commentId));
        params.add(new NameValuePair("topicId", String.valueOf(topicId)));
        httpPost("/api/open/comment/report.htm", params);
    }

    /** A page, from the cursor given, of the users who liked the topic. */
    public FetchResult<TopicZanListJsonData> requestZanList(long topicId, FetchParams fetchParams) throws InternalException, ApiException, HttpException {
        String url = "/api/open/zan/list.htm?topicId=" + topicId;
        if (fetchParams.getCursor() != null) {
            url += "&cursor=" + fetchParams.getCursor();
        }
        return httpGet(url).parseFetchMoreResponse(TopicZanListJsonData.class);
    }

    /** A question that waits for answers, for the hot tab's ask-for-help card. */
    public TopicListJsonData request() throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/ask/help-topic.htm", TopicListJsonData.class);
    }
}
