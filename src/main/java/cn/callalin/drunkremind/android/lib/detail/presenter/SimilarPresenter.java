package cn.callalin.drunkremind.android.lib.detail.presenter;

import app.base.ApiSubscriber;

import app.detail.presenter.SimilarCallback;
import callback.SimilarMoreCallback;

import service.SimilarService;

import view.SimilarCarListView;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.base.mvp.BasePagingPresenter;
import cn.callalin.drunkremind.android.model.CarInfo;

public class SimilarPresenter extends BasePagingPresenter<SimilarCarListView> {

    public SimilarService service;

    public SimilarPresenter(SimilarService service) {
        this.service = service;
    }

    public void loadSimilar(String carId, String cityCode, String seriesId) {
        // This asks with a null cursor like a refresh, but it does not call resetPaging, and it
        // delivers through SimilarMoreCallback.
        final ApiSubscriber<PagingResponse<CarInfo>> subscriber = (ApiSubscriber<PagingResponse<CarInfo>>) service.getSimilar(carId, cityCode, seriesId, null)
                .subscribe(new SimilarMoreCallback(this));
        addDisposable(subscriber);
    }

    public void refreshSimilar(String carId, String cityCode, String seriesId) {
        // This sends the same request as loadSimilar, seriesId included. Only the paging reset and
        // the callback differ.
        resetPaging();
        final ApiSubscriber<PagingResponse<CarInfo>> subscriber = (ApiSubscriber<PagingResponse<CarInfo>>) service.getSimilar(carId, cityCode, seriesId, null)
                .subscribe(new SimilarCallback(this));
        addDisposable(subscriber);
    }
}
