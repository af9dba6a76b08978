/*
 * Wraps the tag and permission calls of the review record service on top of MarsBaseApi. The tag
 * list, allow and record calls are form POSTs built from NameValuePair lists. The tag id list is a
 * GET whose query string is assembled by hand. The constants hold the endpoint paths and the
 * parameter names shared by several calls. allowDianping and recordDianping drop the response, so
 * a caller sees a failure only if httpPost throws.
 */
package cn.callalin.android.mars.coach.business.tools.comment.http;

import android.net.Uri;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.comment.model.IdListData;
import cn.callalin.android.mars.coach.business.tools.comment.model.TagList;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

public class MarsCommentApi extends MarsBaseApi {

    public static final String RECORD_DIANPING_URL =
            "/api/open/v3/dianping-record/record-dianping.htm";
    public static final String TAG_LIST_URL =
            "/api/open/v3/dianping-record/tag-list.htm";
    public static final String PLACE_TOKEN_PARAM = "placeToken";
    public static final String TOPIC_PARAM = "topic";
    public static final String TAG_ID_LIST_URL =
            "/api/open/v3/dianping-record/tag-id-list.htm";
    public static final String ALLOW_DIANPING_URL = "/api/open/v3/dianping-record/allow-dianping.htm";

    public TagList loadTagList(String token) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(PLACE_TOKEN_PARAM, token));
        // getData maps the data part of the response to a TagList.
        return httpPost(TAG_LIST_URL, params).getData(TagList.class);
    }

    public IdListData loadTagIdList(String placeToken, String topic, String tagKey,
                                    int cursor) throws InternalException, ApiException, HttpException {
        // Each value is percent-encoded with Uri.encode before formatting, so characters such as &
        // or = in a token or tag key cannot split the query.
        String url = String.format("%s?placeToken=%s&topic=%s&tagKey=%s", TAG_ID_LIST_URL,
                Uri.encode(placeToken), Uri.encode(topic), Uri.encode(tagKey));
        // cursor is appended only when positive. With cursor 0 the first page is requested with no
        // cursor parameter; with cursor 40 the URL ends in &cursor=40.
        if (cursor > 0) {
            url += "&cursor=" + cursor;
        }
        return httpGetData(url, IdListData.class);
    }

    /**
     * topic is a String here and is sent exactly as given.
     */
    public void allowDianping(String placeToken, String topic)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(PLACE_TOKEN_PARAM, placeToken));
        params.add(new NameValuePair(TOPIC_PARAM, topic));
        httpPost(ALLOW_DIANPING_URL, params);
    }

    public void recordDianping(String placeToken, String topic) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(PLACE_TOKEN_PARAM, placeToken));
        params.add(new NameValuePair(TOPIC_PARAM, topic));
        httpPost(RECORD_DIANPING_URL, params);
    }
}
