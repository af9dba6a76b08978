/*
 * Response model that extends BaseErrorModel with one GoodAtData payload, reachable as a public
 * field or through its getter and setter.
 */
package cn.callalin.android.saturn.owners.model.response;

import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

import goodat.GoodAtData;

public class GoodAtDataResponse extends BaseErrorModel {

    public GoodAtData data;

    public GoodAtData getData() {
        return data;
    }

    public void setData(GoodAtData data) {
        this.data = data;
    }
}
