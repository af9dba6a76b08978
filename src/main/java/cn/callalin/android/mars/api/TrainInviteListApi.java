/*
 * Fetches one page of training invites as TrainInviteItem entries. The URL is built with
 * CallalinUrlBuilder from a page size and a page number and passed to requestPage(). request()
 * delegates to listInvites(), so both give the same result.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.TrainInviteItem;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;

/**
 * 获取邀请列表
 */
public class TrainInviteListApi extends MarsBaseRequestApi {

    /**
     * No constructor sets these, so both stay at 0 until setLimit() and setPage() are called, and
     * that 0 is what gets sent.
     */
    private int limit;
    private int page;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return listInvites();
    }

    public PageModuleData<TrainInviteItem> listInvites() throws InternalException, ApiException, HttpException {
        CallalinUrlBuilder builder = new CallalinUrlBuilder("/api/open/v3/admin/train-invite/list.htm");
        // Limit is added before page, and CallalinUrlBuilder builds the final URL.
        builder.addParam("limit", limit);
        builder.addParam("page", page);
        return requestPage(builder.build(), TrainInviteItem.class);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
