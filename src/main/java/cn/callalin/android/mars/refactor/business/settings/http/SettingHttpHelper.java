/*
 * Static calls that each reject the main thread, create a new request builder, fill it from their
 * arguments, execute it and return the parsed model. A RequestException is only logged and becomes
 * a null return, so callers must treat null as a failed request. The IllegalStateException from
 * the thread check is not caught and reaches the caller. No state is kept between calls.
 */
package cn.callalin.android.mars.refactor.business.settings.http;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.refactor.business.settings.http.request.GetAskPriceStatusRequestBuilder;
import cn.callalin.android.mars.refactor.business.settings.http.request.GetGiftListRequestBuilder;
import cn.callalin.android.mars.refactor.business.settings.http.request.GetGiftSummaryRequestBuilder;
import cn.callalin.android.mars.refactor.business.settings.http.request.SetAskPriceRangeRequestBuilder;
import cn.callalin.android.mars.refactor.business.settings.http.request.SetAskPriceStatusRequestBuilder;
import cn.callalin.android.mars.coach.business.my.settings.model.AskPriceSwitchModel;
import cn.callalin.android.mars.refactor.business.settings.model.GiftListModel;
import cn.callalin.android.mars.refactor.business.settings.model.GiftSummaryModel;
import cn.callalin.android.mars.coach.common.model.SetStatusModel;
import cn.callalin.android.ui.framework.http.exception.RequestException;

public class SettingHttpHelper {
    public static GiftSummaryModel getGiftSummary(long coachId) {
        ensureNotOnUiThread();

        GetGiftSummaryRequestBuilder requestBuilder = new GetGiftSummaryRequestBuilder();
        requestBuilder.setCoachId(coachId);

        GiftSummaryModel model = null;
        try {
            model = requestBuilder.build().execute();
        } catch (RequestException e) {
            Logger.d("Exception", e);
        }
        return model;
    }

    /**
     * page and limit go into the builder unchecked, and the builder sends all three values even
     * when they are 0.
     */
    public static GiftListModel getGiftList(long coachId, int page, int limit) {
        ensureNotOnUiThread();

        GetGiftListRequestBuilder requestBuilder = new GetGiftListRequestBuilder();
        requestBuilder.setCoachId(coachId)
                .setPage(page)
                .setLimit(limit);

        GiftListModel model = null;
        try {
            model = requestBuilder.build().execute();
        } catch (RequestException e) {
            Logger.d("Exception", e);
        }
        return model;
    }

    /**
     * Takes no arguments because GetAskPriceStatusRequestBuilder defines no parameters of its own.
     */
    public static AskPriceSwitchModel getAskPriceStatus() {
        ensureNotOnUiThread();

        GetAskPriceStatusRequestBuilder requestBuilder = new GetAskPriceStatusRequestBuilder();

        AskPriceSwitchModel model = null;
        try {
            model = requestBuilder.build().execute();
        } catch (RequestException e) {
            Logger.d("Exception", e);
        }
        return model;
    }

    /**
     * A range of 0 or less is left out of the request. A null address leaves out address,
     * longitude and latitude together, so coordinates passed with a null address are never sent.
     */
    public static SetStatusModel updateAskPriceRange(int range, String address, double longitude, double latitude) {
        ensureNotOnUiThread();

        SetAskPriceRangeRequestBuilder requestBuilder = new SetAskPriceRangeRequestBuilder();

        SetStatusModel model = null;
        try {
            model = requestBuilder.setRange(range)
                    .setAddress(address)
                    .setLongitude(longitude)
                    .setLatitude(latitude)
                    .build().execute();
        } catch (RequestException e) {
            Logger.d("Exception", e);
        }
        return model;
    }

    public static SetStatusModel updateAskPriceStatus(boolean receive) {
        ensureNotOnUiThread();

        SetAskPriceStatusRequestBuilder requestBuilder = new SetAskPriceStatusRequestBuilder();
        requestBuilder.setReceive(receive);

        SetStatusModel model = null;
        try {
            model = requestBuilder.build().execute();
        } catch (RequestException e) {
            Logger.d("Exception", e);
        }
        return model;
    }

    /**
     * Runs first in every public method, so no request starts on the thread
     * ToastUtils.isMainThread reports as main.
     */
    private static void ensureNotOnUiThread() {
        if (ToastUtils.isMainThread()) {
            throw new IllegalStateException("Cannot call in UI thread.");
        }
    }
}
