/*
 * Blocking wrappers around request builders for the offer list, the city inquiry list and offer
 * deletion. Each public method first rejects the main thread, then builds and executes its request
 * synchronously and unwraps the response model. A RequestException is logged and turned into a
 * fallback value: null for the lists and false for deletion. Callers therefore check the return
 * value rather than catching exceptions.
 */
package cn.callalin.android.mars.refactor.business.offer.http;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.refactor.business.offer.http.request.DeleteOfferRequestBuilder;
import cn.callalin.android.mars.refactor.business.offer.http.request.GetCityInquiryListRequestBuilder;
import cn.callalin.android.mars.refactor.business.offer.http.request.GetOfferListRequestBuilder;
import cn.callalin.android.mars.refactor.business.offer.model.OfferListModel;
import cn.callalin.android.mars.refactor.business.offer.model.UserInquiryListModel;
import cn.callalin.android.mars.refactor.business.offer.mvp.model.OfferInfo;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

import java.util.List;

/**
 * 询价请求工具
 * <p/>
 * 注意：请求方法不能在UI线程调用
 */
public class OfferHttpHelper {

    /**
     * 获取询价列表
     * <p>
     * 如果出错, 返回null
     *
     * @param page  页码
     * @param limit 每页数量
     * @return 询价列表
     */
    public static List<OfferInfo> getOfferList(int page, int limit) {
        // Throws an unchecked IllegalStateException before any request work. The RequestException
        // handler below does not catch it.
        checkNotUiThread();
        List<OfferInfo> offerList = null;
        GetOfferListRequestBuilder requestBuilder = new GetOfferListRequestBuilder();
        requestBuilder.setPage(page).setLimit(limit);
        try {
            OfferListModel responseModel = requestBuilder.build().execute();
            // page and limit are sent exactly as given, with no range check here.
            offerList = responseModel.getData();
        } catch (RequestException e) {
            Logger.d("Exception", e);
        }
        return offerList;
    }

    public static List<OfferInfo> getCityInquiryList() {
        checkNotUiThread();
        List<OfferInfo> itemList = null;
        GetCityInquiryListRequestBuilder requestBuilder = new GetCityInquiryListRequestBuilder();
        try {
            UserInquiryListModel responseModel = requestBuilder.build().execute();
            // The items sit one level deeper than in getOfferList, inside the response data
            // object's item list.
            itemList = responseModel.getData().getItemList();
        } catch (RequestException e) {
            Logger.d("Exception", e);
        }
        return itemList;
    }

    public static boolean deleteOffer(long offerId) {
        checkNotUiThread();
        // Starts as false, so a failed request reports that nothing was deleted.
        boolean isSuccess = false;
        DeleteOfferRequestBuilder requestBuilder = new DeleteOfferRequestBuilder();
        requestBuilder.setId(offerId);
        try {
            BaseErrorModel responseModel = requestBuilder.build().execute();
            // The server's success flag alone decides the result.
            isSuccess = responseModel.isSuccess();
        } catch (RequestException e) {
            Logger.d("Exception", e);
        }
        return isSuccess;

    }

    private static void checkNotUiThread() {
        // The main-thread check goes through ToastUtils.isMainThread.
        if (ToastUtils.isMainThread()) {
            throw new IllegalStateException("Cannot call in UI thread.");
        }
    }
}
