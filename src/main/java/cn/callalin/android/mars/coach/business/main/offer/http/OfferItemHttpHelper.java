/*
 * Offers static entry points for offer-list and label requests. Each one fills a request builder,
 * executes the request on the calling thread and returns the parsed model. Every method first
 * checks that it is not on the main thread, because the request runs on the caller's thread.
 * getOfferItemModel passes RequestException on to the caller, while getCityOfferItemModel and
 * setLabel log it and return null, so their callers must handle a null result.
 */
package cn.callalin.android.mars.coach.business.main.offer.http;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiUtils;
import cn.callalin.android.mars.coach.business.main.offer.http.request.GetCityOfferItemModelRequestBuilder;
import cn.callalin.android.mars.coach.business.main.offer.http.request.GetOfferItemModelRequestBuilder;
import cn.callalin.android.mars.refactor.business.offer.http.request.SetLabelRequestBuilder;
import cn.callalin.android.mars.coach.business.main.offer.model.OfferItemModel;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

public class OfferItemHttpHelper {

    /**
     * @param page 页数
     */
    public static OfferItemModel getOfferItemModel(int page, int limit, int category, int label)
            throws RequestException {
        // Fails fast with IllegalStateException on the main thread, before any request is built.
        checkNotUiThread();
        GetOfferItemModelRequestBuilder builder = new GetOfferItemModelRequestBuilder();
        // The setters chain, and page, limit, category and label are passed to the builder without
        // range checks.
        builder.setPage(page).setLimit(limit).setCategory(category).setLabel(label);
        return builder.build().execute();
    }

    /**
     * @param page 页数
     */
    public static OfferItemModel getCityOfferItemModel(int page, int limit) {
        checkNotUiThread();
        GetCityOfferItemModelRequestBuilder builder = new GetCityOfferItemModelRequestBuilder();
        builder.setPage(page).setLimit(limit);
        OfferItemModel response = null;
        try {
            response = builder.build().execute();
        } catch (RequestException e) {
            LogUtils.d("Exception", e);
        }
        return response;
    }

    /**
     * 设置报名标签
     *
     * @param baomingId 报名id
     * @return BaseErrorModel{@link BaseErrorModel} if success.
     */
    public static BaseErrorModel setLabel(long baomingId, int label) {
        checkNotUiThread();
        SetLabelRequestBuilder builder = new SetLabelRequestBuilder();
        builder.setBaomingId(baomingId).setLabel(label);
        BaseErrorModel response = null;
        try {
            response = builder.build().execute();
        } catch (RequestException e) {
            LogUtils.d("e", e);
        }
        return response;
    }

    /**
     * All three request methods share this guard. It throws instead of logging, so a call from the
     * main thread stops at once.
     */
    private static void checkNotUiThread() {
        if (UiUtils.isMainThread()) {
            throw new IllegalStateException("Cannot call in UI thread.");
        }
    }
}
