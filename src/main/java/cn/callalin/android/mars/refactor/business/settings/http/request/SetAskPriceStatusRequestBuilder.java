/*
 * Builds the request that sets a single receive flag: setReceive stores it, setParams adds it
 * under receive after the base parameters, and the response is parsed as SetStatusModel.
 */
package cn.callalin.android.mars.refactor.business.settings.http.request;

import cn.callalin.android.mars.coach.common.model.SetStatusModel;
import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public class SetAskPriceStatusRequestBuilder extends MarsBaseRequestBuilder<SetStatusModel>{

    private static final String PATH = "/api/open/v3/admin/user-inquiry-receive-config/update.htm";

    private static final String RECEIVE_KEY = "receive";

    /**
     * Defaults to false, so a builder used without setReceive sends receive=false.
     */
    private boolean receive;

    public SetAskPriceStatusRequestBuilder setReceive(boolean receive) {
        this.receive = receive;
        return this;
    }

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected Class<SetStatusModel> getResponseClass() {
        return SetStatusModel.class;
    }

    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        // super runs first so the base builder's common parameters stay in the request.
        super.setParams(params);

        params.put(RECEIVE_KEY, receive);
    }
}
