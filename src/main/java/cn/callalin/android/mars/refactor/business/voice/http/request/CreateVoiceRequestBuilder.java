/*
 * Describes the request that creates a voice broadcast entry for MarsBaseRequestBuilder. The base
 * class gets the path from getUrlPath and the reply type, VoiceModel, from getResponseClass, and
 * setParams adds type, title and content. The constructor picks method code 1. The chained setters
 * only store the values, and setParams copies them into the parameters after the base class has
 * added its own.
 */
package cn.callalin.android.mars.refactor.business.voice.http.request;

import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel;
import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public class CreateVoiceRequestBuilder extends MarsBaseRequestBuilder<VoiceModel> {
    private static final String CREATE_PATH = "/api/open/v3/voice-broadcast/create.htm";

    /**
     * Stays 0 if setType is never called, and 0 is then sent as the type.
     */
    private int type;
    private String title;
    private String content;

    public CreateVoiceRequestBuilder() {
        super();
        // 1: POST
        setMethod(1);
    }

    @Override
    protected String getUrlPath() {
        return CREATE_PATH;
    }

    @Override
    protected Class<VoiceModel> getResponseClass() {
        return VoiceModel.class;
    }

    public CreateVoiceRequestBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public CreateVoiceRequestBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public CreateVoiceRequestBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Calls super first so the base parameters go in before these. A string field that was never
     * set is put as null.
     */
    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        super.setParams(params);

        params.put("type", type);
        params.put("title", title);
        params.put("content", content);
    }
}
