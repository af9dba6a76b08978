/*
 * Pages through cars at the same price for a CarListMoreView. refreshSamePrice starts from the
 * first page and replies through SamePriceCallback. loadSamePrice continues from the cursor of
 * BasePagingPresenter and replies through SamePriceMoreCallback. Both methods register their
 * subscription through addDisposable.
 */
package cn.callalin.drunkremind.android.lib.detail.presenter;

import app.base.ApiSubscriber;

import app.detail.presenter.SamePriceCallback;
import app.detail.presenter.SamePriceMoreCallback;

import service.SamePriceService;

import view.CarListMoreView;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.base.mvp.BasePagingPresenter;
import cn.callalin.drunkremind.android.model.CarInfo;

public class SamePricePresenter extends BasePagingPresenter<CarListMoreView> {

    /**
     * The service is injected through the constructor but is public, so it can be replaced; both
     * methods read it at call time.
     */
    public SamePriceService service;

    public SamePricePresenter(SamePriceService service) {
        this.service = service;
    }

    /**
     * If this is called before any refresh, it sends whatever cursor holds at that moment.
     */
    public void loadSamePrice(String carId, String cityCode) {
        // The next page: it asks from the cursor that the last page left and delivers through
        // SamePriceMoreCallback.
        final ApiSubscriber<PagingResponse<CarInfo>> subscriber = (ApiSubscriber<PagingResponse<CarInfo>>) service.getSamePrice(carId, cityCode, cursor)
                .subscribe(new SamePriceMoreCallback(this));
        addDisposable(subscriber);
    }

    public void refreshSamePrice(String carId, String cityCode) {
        // The first page (a null cursor); paging starts over.
        resetPaging();
        final ApiSubscriber<PagingResponse<CarInfo>> subscriber = (ApiSubscriber<PagingResponse<CarInfo>>) service.getSamePrice(carId, cityCode, null)
                .subscribe(new SamePriceCallback(this));
        addDisposable(subscriber);
    }

}
