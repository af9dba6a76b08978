/*
 * Builds the request that fetches one training field's details from the view path and parses the
 * reply into a TrainFieldDetailModel. The id is 0 when setId is not called. It is added to the
 * parameters after those from the base class.
 */
package cn.callalin.android.mars.school.business.me.http;

import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.mars.school.business.me.mvp.model.TrainFieldDetailModel;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public class GetTrainFieldDetailRequestBuilder extends MarsBaseRequestBuilder<TrainFieldDetailModel> {
    private final static String PATH = "/api/open/jiaxiao/admin/train-field/view.htm";

    private long id;

    public GetTrainFieldDetailRequestBuilder setId(long id) {
        this.id = id;
        return this;
    }

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected Class<TrainFieldDetailModel> getResponseClass() {
        return TrainFieldDetailModel.class;
    }

    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        super.setParams(params);

        params.put("id", id);
    }
}
