/*
 * Delivers a fetched car record to the presenter's view and decides which screen shows it;
 * transport and server errors go to the view's car-info error methods.
 */
package app.detail.presenter;

import app.base.ApiSubscriber;

import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.drunkremind.android.lib.detail.presenter.CarDetailPresenter;
import cn.callalin.drunkremind.android.model.CarInfo;

public class CarDetailCallback extends ApiSubscriber<CarInfo> {

    public final CarDetailPresenter presenter;

    public CarDetailCallback(CarDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHttpError(String error) {
        presenter.getView().onGetCarInfoNetError(error);
    }

    @Override
    public void onSuccess(CarInfo carInfo) {
        // A null body is reported as an error with code 0 and a fixed message; a non-empty
        // redirectUrl opens the HTML5 screen instead of the native car info screen.
        if (carInfo == null) {
            presenter.getView().onGetCarInfoError(0, "获取数据为空");
        } else if (StringUtils.isNotEmpty(carInfo.redirectUrl)) {
            presenter.getView().showHtml5Fragment(carInfo);
        } else {
            presenter.getView().showCarInfoFragment(carInfo);
        }
    }

    @Override
    public void onError(int errCode, String error) {
        presenter.getView().onGetCarInfoError(errCode, error);
    }

}
