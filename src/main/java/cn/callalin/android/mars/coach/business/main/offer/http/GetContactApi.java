/*
 * Fetches contact details for an enrollment by GET, passing the enrollment id and a contact type,
 * and maps the data onto ContactInfoModel.
 */
package cn.callalin.android.mars.coach.business.main.offer.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.main.inquiry.model.ContactInfoModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class GetContactApi extends MarsBaseApi {
    public ContactInfoModel getContact(String baomingId, int type)
            throws InternalException, ApiException, HttpException {
        StringBuilder sb = new StringBuilder();
        sb.append("/api/open/v3/admin/user-baoming/get-contact.htm");
        // Both values go into the query as given; for id "7" and type 2 the path ends with
        // ?baomingId=7&contactType=2.
        sb.append("?").append("baomingId=").append(baomingId).append("&contactType=").append(type);
        return httpGet(sb.toString()).getData(ContactInfoModel.class);
    }
}
