/*
 * Fetches a page of processed quotes. page and limit default to 1 and 100, and the setters can
 * change them before request, which delegates to listProcessed. Unlike the neighbouring request
 * classes, this one extends MarsBaseCacheRequestApi and reads the reply through fetchResponse
 * rather than getByUrl. It then turns the "data" array into IOfferedPriceInfo objects.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.IOfferedPriceInfo;
import cn.callalin.android.mars.core.api.MarsBaseCacheRequestApi;
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 获取所有已经处理的报价
 */
public class UserOfferListProcessedApi extends MarsBaseCacheRequestApi {

    /**
     * With the defaults, the builder gets page=1 and limit=100, so a caller who never uses setPage
     * or setLimit asks for the first page with a limit of 100.
     */
    private int page = 1;
    private int limit = 100;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return listProcessed();
    }

    public List<IOfferedPriceInfo> listProcessed() throws InternalException, ApiException, HttpException {
        final CallalinUrlBuilder builder = new CallalinUrlBuilder("/api/open/v3/admin/user-offer/list-processed.htm");
        builder.addParam("page", this.page);
        builder.addParam("limit", this.limit);

        return JSON.parseArray(
                fetchResponse(builder.build()).getJsonObject().getJSONArray("data").toJSONString(),
                IOfferedPriceInfo.class);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
