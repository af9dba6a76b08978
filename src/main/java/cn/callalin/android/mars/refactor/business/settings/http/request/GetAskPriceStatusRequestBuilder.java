/*
 * Supplies only a fixed view path and AskPriceSwitchModel as the response type, adding no
 * parameters, so the request carries only what MarsBaseRequestBuilder itself adds.
 */
package cn.callalin.android.mars.refactor.business.settings.http.request;

import cn.callalin.android.mars.coach.business.my.settings.model.AskPriceSwitchModel;
import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;

public class GetAskPriceStatusRequestBuilder extends MarsBaseRequestBuilder<AskPriceSwitchModel> {

    private static final String PATH = "/api/open/v3/admin/user-inquiry-receive-config/view.htm";

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected Class<AskPriceSwitchModel> getResponseClass() {
        return AskPriceSwitchModel.class;
    }
}
