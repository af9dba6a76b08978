/*
 * Requests the inquiry list by city and adds no parameters of its own, so only what the base
 * builder puts in is sent. The reply is parsed into UserInquiryListModel, whose data object holds
 * the item list.
 */
package cn.callalin.android.mars.refactor.business.offer.http.request;

import cn.callalin.android.mars.refactor.business.offer.model.UserInquiryListModel;
import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;

public class GetCityInquiryListRequestBuilder extends MarsBaseRequestBuilder<UserInquiryListModel> {

    private static final String URL_PATH = "/api/open/v3/user-inquiry/list-by-city.htm";

    public GetCityInquiryListRequestBuilder() {
        setMethod(0);
    }

    @Override
    protected String getUrlPath() {
        return URL_PATH;
    }

    @Override
    protected Class<UserInquiryListModel> getResponseClass() {
        return UserInquiryListModel.class;
    }
}
