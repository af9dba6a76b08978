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
        // The next page: it asks from the cursor that the last page left and delivers through
        // SimilarMoreCallback.
        final ApiSubscriber<PagingResponse<CarInfo>> subscriber = (ApiSubscriber<PagingResponse<CarInfo>>) service.getSimilar(carId, cityCode, seriesId, cursor)
                .subscribe(new SimilarMoreCallback(this));
        addDisposable(subscriber);
    }

    public void refreshSimilar(String carId, String cityCode, String seriesId) {
        // The first page (a null cursor), with seriesId as loadSimilar sends it; paging starts over.
        resetPaging();
        final ApiSubscriber<PagingResponse<CarInfo>> subscriber = (ApiSubscriber<PagingResponse<CarInfo>>) service.getSimilar(carId, cityCode, seriesId, null)
                .subscribe(new SimilarCallback(this));
        addDisposable(subscriber);
    }
}
