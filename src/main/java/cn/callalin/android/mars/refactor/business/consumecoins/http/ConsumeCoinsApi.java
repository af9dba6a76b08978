/*
 * Requests the score payment for one user offer with a GET call and maps the response data to a
 * ConsumeCoinsModel; the base class's checked exceptions pass straight to the caller.
 */
package cn.callalin.android.mars.refactor.business.consumecoins.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.consumecoins.model.ConsumeCoinsModel;

public class ConsumeCoinsApi extends MarsBaseApi {
    public ConsumeCoinsModel payScore(String userOfferId) throws InternalException, ApiException, HttpException {
        StringBuilder urlBuilder = new StringBuilder("/api/open/v3/admin/user-offer/pay-score.htm");
        // The id is appended as given, so an id of 42 gives the query ?userOfferId=42.
        urlBuilder.append("?")
                .append("userOfferId=").append(userOfferId);
        return httpGet(urlBuilder.toString())
                .getData(ConsumeCoinsModel.class);
    }
}
