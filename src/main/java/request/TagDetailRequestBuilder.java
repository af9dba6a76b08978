package request;

import app.saturn.bridge.SaturnFacade;
import cn.callalin.android.saturn.core.compatible.http.builder.JsonRequestBuilder;
import cn.callalin.android.saturn.core.topiclist.data.model.TagDetailResponse;

/**
 * The community API's request for one tag: by id, or by type and name.
 */
public class TagDetailRequestBuilder extends JsonRequestBuilder<TagDetailResponse> {
    public long tagId;
    public long type;
    public String name;

    public TagDetailRequestBuilder setTagId(long tagId) {
        this.tagId = tagId;
        return this;
    }

    public TagDetailRequestBuilder setType(long type) {
        this.type = type;
        return this;
    }

    public TagDetailRequestBuilder setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public void setParams(Params params) {
        if (tagId > 0) {
            params.put("tagId", tagId);
        } else {
            params.put("tagType", type);
            params.put("labelName", name);
        }
    }

    @Override
    public String getUrlHost() {
        return SaturnFacade.getInstance().getApiHost();
    }

    @Override
    public String getUrlPath() {
        return "/api/open/tag/detail.htm";
    }

    @Override
    public Class<TagDetailResponse> getResponseClass() {
        return TagDetailResponse.class;
    }

    @Override
    public String getSignKey() {
        return SaturnFacade.getInstance().getSignKey();
    }
}
