/*
 * Sends a like for one review by issuing a GET to the zan endpoint, with dianpingId as the only
 * query parameter.
 */
package cn.callalin.android.mars.coach.business.tools.comment.http;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

/**
 * 点赞
 */
public class DianPingRecordZanApi extends CommentBaseRequestApi<Boolean> {

    public long dianpingId;

    public DianPingRecordZanApi(long dianpingId) {
        this.dianpingId = dianpingId;
    }

    public void setId(long dianpingId) {
        this.dianpingId = dianpingId;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        Uri.Builder uriBuilder = Uri.parse("/api/open/dianping/zan.htm").buildUpon();
        uriBuilder.appendQueryParameter("dianpingId", String.valueOf(this.dianpingId));
        httpGet(uriBuilder.build().toString());
        // The response body is not read: true is returned whenever httpGet returns normally, so a
        // caller sees a failure only if httpGet throws.
        return true;
    }

}
