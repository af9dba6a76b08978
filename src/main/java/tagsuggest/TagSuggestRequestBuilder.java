package tagsuggest;

import app.saturn.bridge.SaturnFacade;
import cn.callalin.android.saturn.core.compatible.http.builder.JsonRequestBuilder;
import cn.callalin.android.saturn.core.newly.search.data.http.model.TagSuggestionResponse;

/**
 * The community API's request for the tags that suit a topic's text.
 */
public class TagSuggestRequestBuilder extends JsonRequestBuilder<TagSuggestionResponse> {
    public String content;

    public TagSuggestRequestBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    public void setParams(Params params) {
        params.put("content", content);
    }

    @Override
    public String getUrlHost() {
        return SaturnFacade.getInstance().getApiHost();
    }

    @Override
    public String getUrlPath() {
        return "/api/open/tag/suggest.htm";
    }

    @Override
    public Class<TagSuggestionResponse> getResponseClass() {
        return TagSuggestionResponse.class;
    }

    @Override
    public String getSignKey() {
        return SaturnFacade.getInstance().getSignKey();
    }
}
