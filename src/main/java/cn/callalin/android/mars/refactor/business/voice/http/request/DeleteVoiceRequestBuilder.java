/*
 * Describes the delete request: a GET (method code 0) to the delete path that carries only the
 * entry id. The reply is parsed as BaseErrorModel, a generic result whose isSuccess flag
 * VoiceHttpHelper.deleteVoice turns into its boolean. setId must be called before the request is
 * built, because setParams reads the field.
 */
package cn.callalin.android.mars.refactor.business.voice.http.request;

import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

public class DeleteVoiceRequestBuilder extends MarsBaseRequestBuilder<BaseErrorModel> {
    private static final String DELETE_PATH = "/api/open/v3/voice-broadcast/delete.htm";

    private String id;

    public DeleteVoiceRequestBuilder() {
        super();
        // 0: GET
        setMethod(0);
    }

    @Override
    protected String getUrlPath() {
        return DELETE_PATH;
    }

    @Override
    protected Class<BaseErrorModel> getResponseClass() {
        return BaseErrorModel.class;
    }

    public DeleteVoiceRequestBuilder setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * The base parameters are added first and then the id. If setId was never called, the value
     * put is null.
     */
    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        super.setParams(params);

        params.put("id", id);
    }
}
