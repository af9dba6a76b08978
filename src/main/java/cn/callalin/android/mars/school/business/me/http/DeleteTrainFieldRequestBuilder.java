/*
 * Builds the request that deletes one training field by id. It sends the id to the delete path and
 * reads the reply as a BaseErrorModel. If setId is never called, the id sent is 0.
 */
package cn.callalin.android.mars.school.business.me.http;

import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

public class DeleteTrainFieldRequestBuilder extends MarsBaseRequestBuilder<BaseErrorModel> {
    private final static String PATH = "/api/open/jiaxiao/admin/train-field/delete.htm";

    private long id;

    public DeleteTrainFieldRequestBuilder setId(long id) {
        this.id = id;
        return this;
    }

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected Class<BaseErrorModel> getResponseClass() {
        return BaseErrorModel.class;
    }

    /**
     * The id is added after the base class has put its parameters.
     */
    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        super.setParams(params);

        params.put("id", id);
    }
}
