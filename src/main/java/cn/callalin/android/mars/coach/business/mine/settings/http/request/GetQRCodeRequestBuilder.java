/*
 * Supplies the base request builder with a fixed URL path and with QRCodeModel as the response
 * type. The class keeps no state, and neither value changes at runtime.
 */
package cn.callalin.android.mars.coach.business.mine.settings.http.request;

import cn.callalin.android.mars.coach.business.mine.settings.model.QRCodeModel;
import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;

public class GetQRCodeRequestBuilder extends MarsBaseRequestBuilder<QRCodeModel> {
    private static final String PATH = "/api/open/v3/admin/coach/qcode.htm";

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected Class<QRCodeModel> getResponseClass() {
        return QRCodeModel.class;
    }
}
