/*
 * Pages through cars of the same series for a SeriesCarListView. refreshSameSeries starts from the
 * first page and replies through SameSeriesCallback. loadSameSeries continues from the cursor of
 * BasePagingPresenter and replies through SameSeriesMoreCallback. Both methods register their
 * subscription through addDisposable.
 */
package cn.callalin.drunkremind.android.lib.detail.presenter;

import app.base.ApiSubscriber;

import app.detail.presenter.SameSeriesCallback;
import app.detail.presenter.SameSeriesMoreCallback;

import service.SameSeriesService;

import view.SeriesCarListView;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.base.mvp.BasePagingPresenter;
import cn.callalin.drunkremind.android.model.CarInfo;

public class SameSeriesPresenter extends BasePagingPresenter<SeriesCarListView> {

    /**
     * The service is injected through the constructor but is public, so it can be replaced; both
     * methods read it at call time.
     */
    public SameSeriesService service;

    public SameSeriesPresenter(SameSeriesService service) {
        this.service = service;
    }

    /**
     * If this is called before any refresh, it sends whatever cursor holds at that moment.
     */
    public void loadSameSeries(String carId, String cityCode) {
        // The next page: it asks from the cursor that the last page left and delivers through
        // SameSeriesMoreCallback.
        ApiSubscriber<PagingResponse<CarInfo>> subscriber = (ApiSubscriber<PagingResponse<CarInfo>>) service.getSameSeries(carId, cityCode, cursor)
                .subscribe(new SameSeriesMoreCallback(this));
        addDisposable(subscriber);
    }

    public void refreshSameSeries(String carId, String cityCode) {
        // The first page (a null cursor); paging starts over.
        resetPaging();
        ApiSubscriber<PagingResponse<CarInfo>> subscriber = (ApiSubscriber<PagingResponse<CarInfo>>) service.getSameSeries(carId, cityCode, null)
                .subscribe(new SameSeriesCallback(this));
        addDisposable(subscriber);
    }
}
