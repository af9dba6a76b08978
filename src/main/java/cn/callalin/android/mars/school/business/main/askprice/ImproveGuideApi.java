/*
 * Fetches the guide entries with one GET to a fixed path. Any exception is printed and turned into
 * a null result, so callers must handle null.
 */
package cn.callalin.android.mars.school.business.main.askprice;

import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.List;

public class ImproveGuideApi extends MarsBaseApi {

    public List<OfferImproveGuideModel> list() {
        try {
            return httpGetDataList("/api/open/v3/user-baoming/list-promotion.htm",
                    OfferImproveGuideModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
