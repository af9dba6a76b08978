package api;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import util.NameValuePair;

/**
 * The news library's article reports: the reasons a reader can pick, and sending a report; blocking.
 */
public class ReportApi extends ApiBaseRequest {

    public String[] loadReasons() throws InternalException, ApiException, HttpException {
        List<String> reasons = httpGetDataList("/api/open/article/report-reasons.htm", String.class);
        return reasons == null ? null : reasons.toArray(new String[0]);
    }

    public Boolean report(long articleId, String reason, String description) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("articleId", String.valueOf(articleId)));
        params.add(new NameValuePair("reason", reason));
        params.add(new NameValuePair("description", description));
        return httpPost("/api/open/article/report.htm", params).getData(false);
    }
}
