/*
 * Builds the query for the comment tag id list request and fetches it as IdListData through the
 * base API's httpGetData.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.http;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.comment.model.IdListData;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class CommentApi extends MarsBaseApi {
    public static final String TAG_ID_LIST_PATH = "/api/open/v3/dianping-record/tag-id-list.htm";

    /**
     * Values are URL-encoded and inserted by String.format; a null argument becomes the text
     * "null" in the query.
     */
    public IdListData getTagIdList(String placeToken, String topic, String tagKey, int cursor) throws InternalException, ApiException, HttpException {
        String url = String.format(TAG_ID_LIST_PATH + "?placeToken=%s&topic=%s&tagKey=%s",
                Uri.encode(placeToken),
                Uri.encode(topic),
                Uri.encode(tagKey));
        // A cursor of 0 or below is left out of the query, so the first page is asked for without
        // a cursor; cursor 25 appends "&cursor=25".
        if (cursor > 0) {
            url += ("&cursor=" + cursor);
        }
        return httpGetData(url, IdListData.class);
    }
}
