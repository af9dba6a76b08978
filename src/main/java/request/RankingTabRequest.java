package request;

import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.saturn.owners.model.response.RankingTabResponse;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import network.ApiSettings;

/**
 * The community API's request for the ranking of the ranking tab.
 */
public class RankingTabRequest extends JsonRequestBuilder<RankingTabResponse> {
    @Override
    protected String getUrlHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    protected String getUrlPath() {
        return "/api/open/ranking/list.htm";
    }

    @Override
    protected String getSignKey() {
        return ApiSettings.getSignKey();
    }

    @Override
    protected Class<RankingTabResponse> getResponseClass() {
        return RankingTabResponse.class;
    }
}
