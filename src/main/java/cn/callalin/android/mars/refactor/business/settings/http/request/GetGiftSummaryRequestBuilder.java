/*
 * Requests one coach's received-gift summary: setCoachId stores the id, setParams adds it under
 * coachId after the base parameters, and the response is parsed as GiftSummaryModel.
 */
package cn.callalin.android.mars.refactor.business.settings.http.request;

import cn.callalin.android.mars.refactor.business.settings.model.GiftSummaryModel;
import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public class GetGiftSummaryRequestBuilder extends MarsBaseRequestBuilder<GiftSummaryModel> {

    private static final String PATH = "/api/open/v3/gift/get-coach-received-summary.htm";

    private static final String COACH_ID_KEY = "coachId";

    /**
     * Stays 0 if setCoachId is never called, and 0 is still sent.
     */
    private long coachId;

    public GetGiftSummaryRequestBuilder setCoachId(long coachId) {
        this.coachId = coachId;
        return this;
    }

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected Class<GiftSummaryModel> getResponseClass() {
        return GiftSummaryModel.class;
    }

    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        // super runs first so the base builder's parameters are kept alongside coachId.
        super.setParams(params);

        params.put(COACH_ID_KEY, coachId);
    }
}
