/*
 * Builds the paged GET request for the award record list. Callers set page and limit through the
 * chained setters, and the base builder calls back for the URL path, the response class and the
 * params, so the reply is parsed into AwardRecordData.
 */
package cn.callalin.android.mars.refactor.business.redpacket.http;

import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public class AwardRecordListRequestBuilder extends MarsBaseRequestBuilder<AwardRecordData> {

    private static final String URL_PATH = "/api/open/v3/admin/market-activity/lottery-user-list.htm";

    /**
     * Both default to 0 when their setters are never called, and that 0 is still sent.
     */
    private int page;
    private int limit;

    public AwardRecordListRequestBuilder() {
        // 0 = GET
        setMethod(0);
    }

    @Override
    protected String getUrlPath() {
        return URL_PATH;
    }

    public AwardRecordListRequestBuilder setPage(int page) {
        this.page = page;
        return this;
    }

    public AwardRecordListRequestBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    protected Class<AwardRecordData> getResponseClass() {
        return AwardRecordData.class;
    }

    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        // The base builder's params go in first, and the two paging values are added after them.
        super.setParams(params);
        params.put("page", page);
        params.put("limit", limit);
    }

}
