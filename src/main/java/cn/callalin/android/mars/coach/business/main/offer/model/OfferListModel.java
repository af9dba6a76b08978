/*
 * Response body for offer list requests: the error fields inherited from BaseErrorModel plus a
 * data list of OfferInfo entries, which stays null until set.
 */
package cn.callalin.android.mars.coach.business.main.offer.model;

import cn.callalin.android.mars.refactor.business.offer.mvp.model.OfferInfo;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

import java.io.Serializable;
import java.util.List;

public class OfferListModel extends BaseErrorModel implements Serializable {
    private List<OfferInfo> data;

    public List<OfferInfo> getData() {
        return data;
    }

    public void setData(List<OfferInfo> data) {
        this.data = data;
    }
}
