/*
 * Fetches contact details for an enrollment with a GET request carrying baomingId and contactType,
 * and parses the response data into ContactInfoModel.
 */
package cn.callalin.android.mars.refactor.business.offer.http;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.offer.model.ContactInfoModel;

public class GetContactApi extends MarsBaseApi {

    public ContactInfoModel getContact(String id, int type) throws InternalException, ApiException, HttpException {
        StringBuilder url = new StringBuilder("/api/open/v3/admin/user-baoming/get-contact.htm");
        // For example, id "12" and type 1 produce get-contact.htm?baomingId=12&contactType=1.
        url.append("?")
                .append("baomingId=").append(id)
                .append("&")
                .append("contactType=").append(type);
        ApiResponse response = httpGet(url.toString());
        // Errors from httpGet are not caught here. They reach the caller through the declared
        // exceptions.
        return response.getData(ContactInfoModel.class);
    }
}
