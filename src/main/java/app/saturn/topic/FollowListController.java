/*
 * Feeds a follow-user list into CommonFetchMoreController. An empty userId loads the overall list,
 * otherwise that user's list is loaded. Each response also posts a FollowCountUpdater so that
 * onFollowCountLoaded receives the count. The server cursor is used unchanged, and there is no
 * saved state or tips text.
 */
package app.saturn.topic;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.os.Bundle;
import android.widget.ListView;

import adapter.DataListAdapter;
import adapter.FollowUserListAdapter;
import api.FollowListRequest;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.saturn.core.api.data.user.FollowUserJsonData;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.core.ui.FollowUserItemView;
import fetch.FetchParams;
import fetch.FetchResult;

import java.util.List;

public class FollowListController extends CommonFetchMoreController<FollowUserJsonData, FollowUserItemView> {

    /**
     * Read on each request, so changing it affects the next page load.
     */
    public String userId;

    public FollowListController(String userId) {
        this.userId = userId;
    }

    @Override
    public DataListAdapter<FollowUserJsonData, FollowUserItemView> createAdapter(ListView lv) {
        return new FollowUserListAdapter(context, lv, "关注的人");
    }

    @Override
    public FetchResult<FollowUserJsonData> requestData(final FetchParams fetchParams) throws Exception {
        ApiResponse response;
        if (StringUtils.isEmpty(userId)) {
            response = new FollowListRequest().requestAll(fetchParams);
        } else {
            response = new FollowListRequest().requestByUser(userId, fetchParams);
        }
        // Posted before parsing, so the count is still delivered if parseFetchMoreResponse then
        // throws.
        ToastUtils.post(new FollowCountUpdater(this, response));
        return response.parseFetchMoreResponse(FollowUserJsonData.class);
    }

    @Override
    public String buildNextCursor(List<FollowUserJsonData> list, String cursor) {
        // The next cursor is exactly what the server returned; the loaded rows play no part.
        return cursor;
    }

    @Override
    public Bundle toBundle() {
        return null;
    }

    @Override
    public String getTipsText() {
        return null;
    }

    /**
     * Does nothing here; a subclass may override it to show the count.
     */
    public void onFollowCountLoaded(int count) {
    }
}
