/*
 * Loads one car's details for a BuyCarDetailView by subscribing CarDetailCallback to
 * CarDetailServiceImpl and registering the subscription through addDisposable.
 */
package cn.callalin.drunkremind.android.lib.detail.presenter;

import app.base.ApiSubscriber;

import app.detail.presenter.CarDetailCallback;

import service.CarDetailService;
import service.CarDetailServiceImpl;

import ui.BuyCarDetailView;

import cn.callalin.drunkremind.android.lib.base.mvp.BasePresenter;
import cn.callalin.drunkremind.android.model.CarInfo;

public class CarDetailPresenter extends BasePresenter<BuyCarDetailView> {

    /**
     * The service is built here rather than passed to a constructor, but the field is public, so
     * it can be replaced after construction.
     */
    public CarDetailService service = new CarDetailServiceImpl();

    public void loadCarDetail(String carId) {
        ApiSubscriber<CarInfo> subscriber = (ApiSubscriber<CarInfo>) service.getCarDetail(carId)
                .subscribe(new CarDetailCallback(this));
        addDisposable(subscriber);
    }
}
