/*
 * Describes the request that updates a voice broadcast entry: a POST (method code 1) to the update
 * path. Its parameters are id, title and content, and the reply is parsed as VoiceModel. Unlike
 * the create request, it names the entry by id and sends no type. The chained setters only store
 * values, and setParams copies them into the request after the base class's own parameters.
 */
package cn.callalin.android.mars.refactor.business.voice.http.request;

import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel;
import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public class UpdateVoiceRequestBuilder extends MarsBaseRequestBuilder<VoiceModel> {
    private static final String UPDATE_PATH = "/api/open/v3/voice-broadcast/update.htm";

    private String id;
    private String title;
    private String content;

    public UpdateVoiceRequestBuilder() {
        super();
        // 1: POST
        setMethod(1);
    }

    @Override
    protected String getUrlPath() {
        return UPDATE_PATH;
    }

    @Override
    protected Class<VoiceModel> getResponseClass() {
        return VoiceModel.class;
    }

    public UpdateVoiceRequestBuilder setId(String id) {
        this.id = id;
        return this;
    }

    public UpdateVoiceRequestBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public UpdateVoiceRequestBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Calls super first so the base parameters go in before these. Any field that was never set is
     * sent as null, including the id.
     */
    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        super.setParams(params);

        params.put("id", id);
        params.put("title", title);
        params.put("content", content);
    }
}
