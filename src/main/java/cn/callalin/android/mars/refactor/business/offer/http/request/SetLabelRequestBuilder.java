/*
 * Builds the admin request that sets a label on one sign-up entry. The baomingId and label are set
 * through chained setters and sent under those same keys after the base parameters. The reply is
 * read as a BaseErrorModel.
 */
package cn.callalin.android.mars.refactor.business.offer.http.request;

import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

public class SetLabelRequestBuilder extends MarsBaseRequestBuilder<BaseErrorModel> {

    private long baomingId;      // 报名Id
    private int label;           // 标签Id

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
        // The path is returned inline rather than from a constant. Both baomingId and label are
        // sent even when left at 0.
        return "/api/open/v3/admin/user-baoming/set-label.htm";
    }

    @Override
    protected Class<BaseErrorModel> getResponseClass() {
        return BaseErrorModel.class;
    }

    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        super.setParams(params);
        params.put("baomingId", baomingId);
        params.put("label", label);
    }
}
