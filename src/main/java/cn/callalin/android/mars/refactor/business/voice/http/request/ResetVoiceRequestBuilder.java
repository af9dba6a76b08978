/*
 * Describes the reset request: a GET (method code 0) to the reset path that carries only the entry
 * id. The reply is parsed as VoiceModel, so the caller gets the entry back as the server holds it
 * after the reset. setParams reads the id field, so setId must be called before the request is
 * built.
 */
package cn.callalin.android.mars.refactor.business.voice.http.request;

import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel;
import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public class ResetVoiceRequestBuilder extends MarsBaseRequestBuilder<VoiceModel> {
    private static final String RESET_PATH = "/api/open/v3/voice-broadcast/reset.htm";

    private String id;

    public ResetVoiceRequestBuilder() {
        super();
        // 0: GET
        setMethod(0);
    }

    @Override
    protected String getUrlPath() {
        return RESET_PATH;
    }

    @Override
    protected Class<VoiceModel> getResponseClass() {
        return VoiceModel.class;
    }

    public ResetVoiceRequestBuilder setId(String id) {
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
