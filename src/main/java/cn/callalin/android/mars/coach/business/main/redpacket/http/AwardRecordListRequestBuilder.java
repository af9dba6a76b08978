/*
 * Builds the paged request for the lottery user list and tells the request framework to parse the
 * reply into AwardRecordData. Callers chain setPage and setLimit, and setParams later writes both
 * values into the query parameters.
 */
package cn.callalin.android.mars.coach.business.main.redpacket.http;

import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public class AwardRecordListRequestBuilder extends MarsBaseRequestBuilder<AwardRecordData> {
    public static final String LOTTERY_USER_LIST_PATH = "/api/open/v3/admin/market-activity/lottery-user-list.htm";
    public int page;
    /**
     * 请求数量
     */
    public int limit;

    public AwardRecordListRequestBuilder() {
        setMethod(0);
    }

    @Override
    public void setParams(JsonRequestBuilder.Params params) {
        // Base parameters are added first, and then page and limit are added. Both are sent as
        // they are, without checks, and stay 0 if their setters were never called.
        super.setParams(params);

        params.put("page", page);
        params.put("limit", limit);
    }

    @Override
    public Class<AwardRecordData> getResponseClass() {
        return AwardRecordData.class;
    }

    /**
     * Returns this, so the setters can be chained in any order.
     */
    public AwardRecordListRequestBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }


    public AwardRecordListRequestBuilder setPage(int page) {
        this.page = page;
        return this;
    }


    @Override
    public String getUrlPath() {
        return LOTTERY_USER_LIST_PATH;
    }
}
