/*
 * Groups four calls on the dianping-record endpoints through MarsBaseApi. Two POSTs send a
 * placeToken and a topic and discard the reply, a GET pages through tag id lists, and a POST reads
 * the tag list. POST bodies are built as lists of e_2 objects made from the parameter names and
 * values.
 */
package cn.callalin.android.mars.refactor.business.comment.http;

import android.net.Uri;

import bi.e_2;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.comment.model.IdListData;
import cn.callalin.android.mars.refactor.business.comment.model.TagList;

import java.util.ArrayList;
import java.util.List;

public class MarsCommentApi extends MarsBaseApi {

    private static final String ALLOW_DIANPING_PATH = "/api/open/v3/dianping-record/allow-dianping.htm";
    private static final String RECORD_DIANPING_PATH = "/api/open/v3/dianping-record/record-dianping.htm";
    private static final String TAG_ID_LIST_PATH = "/api/open/v3/dianping-record/tag-id-list.htm";
    private static final String TAG_LIST_PATH = "/api/open/v3/dianping-record/tag-list.htm";

    private static final String PARAM_PLACE_TOKEN = "placeToken";
    private static final String PARAM_TOPIC = "topic";

    /**
     * The httpPost result is not inspected here, and the same holds for recordDianping.
     */
    public void allowDianping(String placeToken, String topic) throws InternalException,
            ApiException, HttpException {
        List<e_2> params = new ArrayList<>();
        params.add(new e_2(PARAM_PLACE_TOKEN, placeToken));
        params.add(new e_2(PARAM_TOPIC, topic));

        httpPost(ALLOW_DIANPING_PATH, params);
    }

    public void recordDianping(String placeToken, String topic) throws InternalException,
            ApiException, HttpException {
        List<e_2> params = new ArrayList<>();
        params.add(new e_2(PARAM_PLACE_TOKEN, placeToken));
        params.add(new e_2(PARAM_TOPIC, topic));

        httpPost(RECORD_DIANPING_PATH, params);
    }

    /**
     * Uri.encode escapes characters such as & and =, so a value cannot add query parameters or
     * split one into two.
     */
    public IdListData getTagIdList(String placeToken, String topic, String tagKey, int cursor) throws InternalException,
            ApiException, HttpException {
        // Each value is URL-encoded as text, so a null argument becomes the text "null".
        String url = String.format(TAG_ID_LIST_PATH + "?placeToken=%s&topic=%s&tagKey=%s",
                Uri.encode(placeToken), Uri.encode(topic), Uri.encode(tagKey));

        // The cursor is sent only when it is positive, so 0 or a negative value leaves it out; a
        // cursor of 3 appends &cursor=3.
        if (cursor > 0) {
            url += "&cursor=" + cursor;
        }

        // httpGetData parses the response data into IdListData.
        return httpGetData(url, IdListData.class);
    }

    public TagList getTagList(String placeToken) throws InternalException,
            ApiException, HttpException {

        List<e_2> params = new ArrayList<>();
        params.add(new e_2(PARAM_PLACE_TOKEN, placeToken));

        // The tag list is read from the data of the POST response as TagList.
        return httpPost(TAG_LIST_PATH, params).getData(TagList.class);
    }
}
