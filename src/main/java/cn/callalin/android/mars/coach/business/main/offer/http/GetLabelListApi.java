/*
 * Loads the label list for a category and an enrollment by GET and returns the parsed
 * OfferLabelModel.
 */
package cn.callalin.android.mars.coach.business.main.offer.http;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.mars.coach.business.main.offer.model.OfferLabelModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class GetLabelListApi extends MarsBaseApi {

    public OfferLabelModel getLabelList(int category, long baoMingId) {
        OfferLabelModel labelModel = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("/api/open/v3/admin/user-baoming/label-list.htm?");
            sb.append("category=").append(category);
            sb.append("&baomingId=").append(baoMingId);
            labelModel = httpGetData(sb.toString(), OfferLabelModel.class);
        } catch (Exception e) {
            LogUtils.d("e", e);
        }
        return labelModel;
    }

}
