/*
 * Parsed reply of the processed-offer list request. The error fields come from BaseErrorModel, and
 * data holds the OfferInfo list, null until set.
 */
package cn.callalin.android.mars.refactor.business.offer.model;

import cn.callalin.android.mars.refactor.business.offer.mvp.model.OfferInfo;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

import java.io.Serializable;
import java.util.List;

/**
 * 报价管理，接口返回
 */

public class OfferListModel extends BaseErrorModel implements Serializable {

    private List<OfferInfo> data;

    public List<OfferInfo> getData() {
        return this.data;
    }

    public void setData(List<OfferInfo> data) {
        this.data = data;
    }
}
