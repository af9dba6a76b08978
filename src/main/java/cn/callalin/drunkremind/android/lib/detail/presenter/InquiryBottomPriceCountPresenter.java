/*
 * Fetches a single bottom-price count for an InquiryBottomPriceCountView. loadBottomPriceCount
 * takes no arguments and asks the injected service. It hands the reply to an InquiryPriceCallback
 * built around this presenter and registers the subscription through addDisposable.
 */
package cn.callalin.drunkremind.android.lib.detail.presenter;

import app.base.ApiSubscriber;

import app.detail.presenter.InquiryPriceCallback;

import service.InquiryBottomPriceCountService;

import view.InquiryBottomPriceCountView;

import cn.callalin.drunkremind.android.lib.base.mvp.BasePresenter;
import cn.callalin.drunkremind.android.lib.model.entity.InquiryBottomPriceCount;

public class InquiryBottomPriceCountPresenter extends BasePresenter<InquiryBottomPriceCountView> {

    public InquiryBottomPriceCountService service;

    public InquiryBottomPriceCountPresenter(InquiryBottomPriceCountService service) {
        this.service = service;
    }

    public void loadBottomPriceCount() {
        // Each call starts a new request, and this method does not cancel an earlier request that
        // is still in flight.
        ApiSubscriber<InquiryBottomPriceCount> subscriber = (ApiSubscriber<InquiryBottomPriceCount>) service.getBottomPriceCount()
                .subscribe(new InquiryPriceCallback(this));
        addDisposable(subscriber);
    }
}
