/*
 * Fetches the pay-score data for one user offer with a GET on a relative path and parses the
 * response's data into a ConsumeCoinsModel. Internal, API and HTTP exceptions pass to the caller.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.consumecoins.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.main.inquiry.consumecoins.model.ConsumeCoinsModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class ConsumeCoinsApi extends MarsBaseApi {

    public ConsumeCoinsModel fetchPayScore(String userOfferId) throws InternalException, ApiException, HttpException {
        // The id goes into the query string exactly as given.
        String url = "/api/open/v3/admin/user-offer/pay-score.htm?userOfferId=" + userOfferId;
        return httpGet(url).getData(ConsumeCoinsModel.class);
    }
}
