/*
 * Builds a request to the list-by-city inquiry endpoint and parses the reply into
 * UserInquiryListModel; it adds no parameters of its own, so only what the base builder supplies
 * is sent.
 */
package cn.callalin.android.mars.coach.business.main.offer.http.request;

import cn.callalin.android.mars.coach.business.main.offer.model.UserInquiryListModel;
import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;

public class GetCityInquiryListRequestBuilder extends MarsBaseRequestBuilder<UserInquiryListModel> {
    private static final String URL_PATH = "/api/open/v3/user-inquiry/list-by-city.htm";

    public GetCityInquiryListRequestBuilder() {
        setRequestMethod(0);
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
