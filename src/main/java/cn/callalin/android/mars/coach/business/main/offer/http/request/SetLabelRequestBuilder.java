/*
 * Builds the request that assigns a label to one record identified by baomingId, with method code
 * 0, a fixed path and a reply parsed as BaseErrorModel. Its parameters are added in buildParams
 * rather than in setParams as in the list builders.
 */
package cn.callalin.android.mars.coach.business.main.offer.http.request;

import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

public class SetLabelRequestBuilder extends MarsBaseRequestBuilder<BaseErrorModel>{
    private long baomingId;
    private int label;

    public SetLabelRequestBuilder() {
        setMethod(0);
    }


    public SetLabelRequestBuilder setBaomingId(long baomingId) {
        this.baomingId = baomingId;
        return this;
    }

    public SetLabelRequestBuilder setLabel(int label) {
        this.label = label;
        return this;
    }

    @Override
    protected String getUrlPath() {
        return "/api/open/v3/admin/user-baoming/set-label.htm";
    }

    @Override
    protected Class<BaseErrorModel> getResponseClass() {
        return BaseErrorModel.class;
    }

    @Override
    protected void buildParams(JsonRequestBuilder.Params params) {
        // Both values are always sent, as 0 if their setters were not called first.
        super.buildParams(params);
        params.put("baomingId",baomingId);
        params.put("label",label);
    }
}
