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

    public SameSeriesService service;

    public SameSeriesPresenter(SameSeriesService service) {
        this.service = service;
    }

    public void loadSameSeries(String carId, String cityCode) {
        // This asks with a null cursor like a refresh, but it does not call resetPaging, and it
        // delivers through SameSeriesMoreCallback.
        ApiSubscriber<PagingResponse<CarInfo>> subscriber = (ApiSubscriber<PagingResponse<CarInfo>>) service.getSameSeries(carId, cityCode, null)
                .subscribe(new SameSeriesMoreCallback(this));
        addDisposable(subscriber);
    }

    public void refreshSameSeries(String carId, String cityCode) {
        // This sends the same request as loadSameSeries. Only the paging reset and the callback
        // differ.
        resetPaging();
        ApiSubscriber<PagingResponse<CarInfo>> subscriber = (ApiSubscriber<PagingResponse<CarInfo>>) service.getSameSeries(carId, cityCode, null)
                .subscribe(new SameSeriesCallback(this));
        addDisposable(subscriber);
    }
}
