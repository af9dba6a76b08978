/*
 * Fetches one page of money account log entries from the API host. It builds the query from page
 * and limit and parses the response as a list of records.
 */
package income;

import api.ApiBaseRequest;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.saturn.owners.income.tab.money.MoneyRecordModel;

import java.util.List;

public class MoneyRecordApi extends ApiBaseRequest {
    public String PATH = "/api/open/money/account-log.htm";

    @Override
    public String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    @Override
    public String getApiHost() {
        return MarsApiManager.getApiHost();
    }

    /**
     * Returns the parsed list directly, so the fragment calls it from a background task. For
     * example, page 2 with limit 20 requests PATH?page=2&limit=20.
     */
    public List<MoneyRecordModel> fetchPage(int page, int limit) throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse(PATH).buildUpon();
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("limit", String.valueOf(limit));
        return httpGetDataList(builder.build().toString(), MoneyRecordModel.class);
    }
}
