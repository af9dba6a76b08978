/*
 * Loads the label list for a category and an enrollment through httpGetData, and returns null
 * instead of throwing.
 */
package cn.callalin.android.mars.refactor.business.offer.http;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.offer.model.OfferLabelModel;

public class GetLabelListApi extends MarsBaseApi {

    public OfferLabelModel getLabelList(int category, long baomingId) {
        OfferLabelModel offerLabelModel = null;
        try {
            // The base URL already ends with "?", so the parameters follow directly, for example
            // ?category=2&baomingId=5.
            StringBuilder url = new StringBuilder("/api/open/v3/admin/user-baoming/label-list.htm?");
            url.append("category=").append(category);
            url.append("&").append("baomingId=").append(baomingId);
            offerLabelModel = httpGetData(url.toString(), OfferLabelModel.class);
        } catch (Exception e) {
            Logger.d("e", e);
        }
        return offerLabelModel;
    }
}
