package api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import fetch.FetchParams;

/**
 * The community API's follow lists, a page at a time from the cursor given; blocking.
 */
public class FollowListRequest extends ApiBaseRequest {

    /** The people the signed-in user follows. */
    public ApiResponse requestAll(FetchParams fetchParams) throws InternalException, ApiException, HttpException {
        return httpGet(withCursor("/api/open/follow/list.htm?", fetchParams));
    }

    /** The people the given user follows. */
    public ApiResponse requestByUser(String userId, FetchParams fetchParams) throws InternalException, ApiException, HttpException {
        return httpGet(withCursor("/api/open/follow/list.htm?userId=" + userId + "&", fetchParams));
    }

    private static String withCursor(String url, FetchParams fetchParams) {
        return fetchParams.getCursor() == null ? url : url + "cursor=" + fetchParams.getCursor();
    }
}
