/*
 * Fetches the pay-score result for one user offer with a GET request and maps the response data
 * onto ConsumeCoinsModel. Failures reach the caller as the declared internal, API or HTTP
 * exceptions.
 */
package cn.callalin.android.mars.coach.business.main.offer.consumecoins.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.main.offer.consumecoins.model.ConsumeCoinsModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class ConsumeCoinsApi extends MarsBaseApi {
    public ConsumeCoinsModel getPayScore(String userOfferId)
            throws InternalException, ApiException, HttpException {
        StringBuilder sb = new StringBuilder();
        sb.append("/api/open/v3/admin/user-offer/pay-score.htm");
        // The id is appended as given, without URL encoding, so it must already be safe for a
        // query string.
        sb.append("?").append("userOfferId=").append(userOfferId);
        return httpGet(sb.toString()).getData(ConsumeCoinsModel.class);
    }
}
