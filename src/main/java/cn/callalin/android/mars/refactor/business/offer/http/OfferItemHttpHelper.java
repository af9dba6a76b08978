/*
 * Blocking helpers for paged offer item models, the city-scoped variant, and setting a label on an
 * enrollment. As in OfferHttpHelper, every call first refuses the main thread. getOfferItemModel
 * lets RequestException reach the caller, while the other two log it and return null.
 */
package cn.callalin.android.mars.refactor.business.offer.http;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.refactor.business.offer.http.request.GetCityOfferItemModelRequestBuilder;
import cn.callalin.android.mars.refactor.business.offer.http.request.GetOfferItemModelRequestBuilder;
import cn.callalin.android.mars.refactor.business.offer.http.request.SetLabelRequestBuilder;
import cn.callalin.android.mars.refactor.business.offer.model.OfferItemModel;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

public class OfferItemHttpHelper {

    public static OfferItemModel getOfferItemModel(int page, int limit,int category,int label) throws RequestException {
        checkNotUiThread();
        GetOfferItemModelRequestBuilder requestBuilder = new GetOfferItemModelRequestBuilder();
        requestBuilder.setPage(page).setLimit(limit).setCategory(category).setLabel(label);
        // Sends page, limit, category and label, and casts the executed result to OfferItemModel.
        // Failures propagate as RequestException.
        return  (OfferItemModel) requestBuilder.build().execute();
    }

    public static OfferItemModel getCityOfferItemModel(int page, int limit) {
        checkNotUiThread();
        OfferItemModel offerItemModel = null;
        GetCityOfferItemModelRequestBuilder requestBuilder = new GetCityOfferItemModelRequestBuilder();
        // The city variant sends only paging and has no category or label filter.
        requestBuilder.setPage(page).setLimit(limit);
        try {
            offerItemModel = (OfferItemModel) requestBuilder.build().execute();
        } catch (RequestException e) {
            Logger.d("Exception", e);
        }
        return offerItemModel;
    }

    public static BaseErrorModel setLabel(long baomingId, int label) {
        checkNotUiThread();
        BaseErrorModel errorModel = null;
        SetLabelRequestBuilder requestBuilder = new SetLabelRequestBuilder();
        requestBuilder.setBaomingId(baomingId).setLabel(label);
        try {
            // Stays null when the request throws, so callers must check for null before reading
            // the error model.
            errorModel = (BaseErrorModel) requestBuilder.build().execute();
        } catch (RequestException e) {
            Logger.d("e", e);
        }
        return errorModel;
    }

    private static void checkNotUiThread() {
        // Checked before any request builder is created.
        if (ToastUtils.isMainThread()) {
            throw new IllegalStateException("Cannot call in UI thread.");
        }
    }
}
