/*
 * Supplies only a fixed path and QRCodeModel as the response type, adding no parameters beyond
 * what MarsBaseRequestBuilder sends.
 */
package cn.callalin.android.mars.refactor.business.settings.http.request;

import cn.callalin.android.mars.refactor.business.settings.model.QRCodeModel;
import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;

public class GetQRCodeRequestBuilder extends MarsBaseRequestBuilder<QRCodeModel>{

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
