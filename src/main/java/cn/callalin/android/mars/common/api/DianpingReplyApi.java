package cn.callalin.android.mars.common.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

/**
 * 回复点评
 */
public class DianpingReplyApi extends MarsBaseRequestApi<Boolean> {
    private int id;
    private String reply;

    public void setId(int id) {
        this.id = id;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        return postWithParams("/api/open/v3/admin/dianping/reply.htm",
                new NameValuePair("id", String.valueOf(id)), new NameValuePair("reply", reply)).isSuccess();
    }
}
