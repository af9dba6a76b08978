package callback;

import app.base.ApiSubscriber;
import java.util.List;

import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.lib.buycar.presenter.BuyCarListFilterPresenter;

/** Delivers the cars of a time range; the presenter then tracks no range request. */
public class CarsInRangeCallback extends ApiSubscriber<List<CarInfo>> {

    public final BuyCarListFilterPresenter presenter;

    public CarsInRangeCallback(BuyCarListFilterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<CarInfo> response) {
        presenter.pendingRequest = null;
        presenter.getView().onCarsInRangeLoaded(response);
    }

    @Override
    public void onHttpError(String error) {
        presenter.getView().onCarListError(error);
    }

    @Override
    public void onError(int errCode, String error) {
        presenter.getView().onCarListError(error);
    }
}
