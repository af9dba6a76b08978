package request;

import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.saturn.owners.model.response.SubjectTabListResponse;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import network.ApiSettings;

/**
 * The community API's request for the links of the subject tab.
 */
public class SubjectTabRequest extends JsonRequestBuilder<SubjectTabListResponse> {
    @Override
    protected String getUrlHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    protected String getUrlPath() {
        return "/api/open/subject/list.htm";
    }

    @Override
    protected String getSignKey() {
        return ApiSettings.getSignKey();
    }

    @Override
    protected Class<SubjectTabListResponse> getResponseClass() {
        return SubjectTabListResponse.class;
    }
}
