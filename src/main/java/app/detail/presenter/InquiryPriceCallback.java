/*
 * Passes the fetched bottom-price inquiry count to the presenter's view, or the transport error
 * message or the server error code and message instead.
 */
package app.detail.presenter;

import app.base.ApiSubscriber;

import cn.callalin.drunkremind.android.lib.detail.presenter.InquiryBottomPriceCountPresenter;
import cn.callalin.drunkremind.android.lib.model.entity.InquiryBottomPriceCount;

public class InquiryPriceCallback extends ApiSubscriber<InquiryBottomPriceCount> {

    public final InquiryBottomPriceCountPresenter presenter;

    public InquiryPriceCallback(InquiryBottomPriceCountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHttpError(String error) {
        presenter.getView().onPriceCountNetError(error);
    }

    @Override
    public void onSuccess(InquiryBottomPriceCount data) {
        // The data object goes to the view unchanged, null included; there is no check here.
        presenter.getView().onPriceCountLoaded(data);
    }

    @Override
    public void onError(int errCode, String error) {
        presenter.getView().onPriceCountError(errCode, error);
    }

}
