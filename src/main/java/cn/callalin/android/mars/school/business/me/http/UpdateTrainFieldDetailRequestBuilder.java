/*
 * Reuses the create request, keeping its method and every training field parameter. It changes
 * only the path to the update path and adds the field's id after the inherited parameters. An id
 * that is never set is sent as 0.
 */
package cn.callalin.android.mars.school.business.me.http;

import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public class UpdateTrainFieldDetailRequestBuilder extends CreateTrainFieldDetailRequestBuilder {

    private final static String PATH = "/api/open/jiaxiao/admin/train-field/update.htm";

    private long id;

    public UpdateTrainFieldDetailRequestBuilder setId(long id) {
        this.id = id;
        return this;
    }

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        super.setParams(params);

        params.put("id", id);
    }
}
