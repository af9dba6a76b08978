/*
 * Describes one HTTP request by handing the base request builder a fixed URL path and the class
 * that its response is read into.
 */
package cn.callalin.android.mars.coach.business.my.settings.http.request;

import cn.callalin.android.mars.coach.business.my.settings.model.QRCodeModel;
import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;

public class GetQRCodeRequestBuilder extends MarsBaseRequestBuilder<QRCodeModel> {
    public static final String PATH = "/api/open/v3/admin/coach/qcode.htm";

    /**
     * The returned class must stay equal to the generic argument QRCodeModel, or the two will
     * disagree about the response type.
     */
    @Override
    public Class<QRCodeModel> getResponseClass() {
        return QRCodeModel.class;
    }

    @Override
    public String getUrlPath() {
        return PATH;
    }
}
