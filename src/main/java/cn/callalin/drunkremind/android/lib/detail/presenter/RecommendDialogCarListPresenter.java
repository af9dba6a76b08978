/*
 * Loads a list of recommended cars for a CarListView in a single request, passing the reply to
 * RecommendCarListCallback and the subscription to addDisposable.
 */
package cn.callalin.drunkremind.android.lib.detail.presenter;

import app.base.ApiSubscriber;

import app.detail.presenter.RecommendCarListCallback;

import service.RecommendDialogCarListService;

import view.CarListView;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.base.mvp.BasePagingPresenter;
import cn.callalin.drunkremind.android.model.CarInfo;

public class RecommendDialogCarListPresenter extends BasePagingPresenter<CarListView> {

    public RecommendDialogCarListService service;

    public RecommendDialogCarListPresenter(RecommendDialogCarListService service) {
        this.service = service;
    }

    public void loadCarList(String carId, int pageSize, int cityCode, int pageIndex) {
        // Paging state is reset, but the page requested comes from pageIndex and pageSize, not
        // from the inherited cursor.
        resetPaging();
        // carId is a String and cityCode is an int here, passed in the order getCarList takes
        // them.
        ApiSubscriber<PagingResponse<CarInfo>> subscriber = (ApiSubscriber<PagingResponse<CarInfo>>) service.getCarList(carId, pageSize, cityCode, pageIndex)
                .subscribe(new RecommendCarListCallback(this));
        addDisposable(subscriber);
    }
}
