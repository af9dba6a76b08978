/*
 * Builds the request for the school's training field list from the list-by-jiaxiao path and parses
 * the reply into a TrainFieldListModel. It adds no parameters of its own, so only the base class's
 * parameters are sent.
 */
package cn.callalin.android.mars.school.business.me.http;

import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.mars.school.business.me.model.TrainFieldListModel;

public class GetTrainFieldListRequestBuilder extends MarsBaseRequestBuilder<TrainFieldListModel> {
    private final static String PATH = "/api/open/jiaxiao/admin/train-field/list-by-jiaxiao.htm";

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected Class<TrainFieldListModel> getResponseClass() {
        return TrainFieldListModel.class;
    }
}
