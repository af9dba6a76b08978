/*
 * Fetches the contact details for one inquiry in a single GET, putting the id and contact type in
 * the query string and parsing the data into ContactInfoModel.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.main.inquiry.model.ContactInfoModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * 获取询价联系方式
 */
public class GetContactApi extends MarsBaseApi {
    private static final String GET_CONTACT =    "/api/open/v3/admin/user-baoming/get-contact.htm?baomingId=";

    /**
     * 获取联系方式
     * @param baomingId 询价id
     * @param howToGet 联系方式获取类型
     * @return 联系方式的model
     */
    public ContactInfoModel getContact(String baomingId, int howToGet) throws InternalException, ApiException, HttpException {
        // For baomingId "123" and howToGet 2 the path is
        // ...get-contact.htm?baomingId=123&contactType=2, and request errors propagate as the
        // declared exceptions.
        return httpGet(GET_CONTACT + baomingId + "&contactType=" + howToGet).getData(ContactInfoModel.class);
    }
}
