/*
 * Sends one zan request for a single dianpingId as a GET with the id in the query string. It
 * reports true once httpGet returns without throwing, and the response body is not read.
 */
package cn.callalin.android.mars.refactor.business.comment.http;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

public class DianPingRecordZanApi extends CommentBaseRequestApi<Boolean> {

    private long dianpingId;

    public DianPingRecordZanApi(long dianpingId) {
        this.dianpingId = dianpingId;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse("/api/open/dianping/zan.htm").buildUpon();
        builder.appendQueryParameter("dianpingId", String.valueOf(dianpingId));
        httpGet(builder.build().toString());
        return true;
    }

    /**
     * Replaces the id, so the same instance can send a request for another record.
     */
    public void setId(long id) {
        this.dianpingId = id;
    }
}
