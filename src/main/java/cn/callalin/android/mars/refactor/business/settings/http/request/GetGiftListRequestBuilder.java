/*
 * Builds the request for a coach's paged list of received gifts. Chained setters store the coach
 * id, page and limit. setParams adds them after the base builder's parameters, and the response is
 * parsed as GiftListModel. setParams reads whatever the fields hold when it runs.
 */
package cn.callalin.android.mars.refactor.business.settings.http.request;

import cn.callalin.android.mars.refactor.business.settings.model.GiftListModel;
import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public class GetGiftListRequestBuilder extends MarsBaseRequestBuilder<GiftListModel> {

    private static final String PATH = "/api/open/v3/gift/list-coach-received.htm";

    private static final String COACH_ID_KEY = "coachId";
    private static final String PAGE_KEY = "page";
    private static final String LIMIT_KEY = "limit";

    /**
     * An unset field keeps the Java default, so a missing coach id, page or limit is sent as 0.
     */
    private long coachId;
    private int page;
    private int limit;

    public GetGiftListRequestBuilder setCoachId(long coachId) {
        this.coachId = coachId;
        return this;
    }

    public GetGiftListRequestBuilder setPage(int page) {
        this.page = page;
        return this;
    }

    public GetGiftListRequestBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected Class<GiftListModel> getResponseClass() {
        return GiftListModel.class;
    }

    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        // Calling super first keeps the common parameters from the base builder. The three keys
        // are added after them with no checks.
        super.setParams(params);

        params.put(COACH_ID_KEY, coachId);
        params.put(PAGE_KEY, page);
        params.put(LIMIT_KEY, limit);
    }
}
