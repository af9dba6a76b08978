/*
 * Reports the outcome of a clue submission to the presenter's view and, on success, may add the
 * submitted car to the favorites kept by FavoriteManager.
 */
package app.detail.presenter;

import app.base.ApiSubscriber;

import buycar.detail.FavoriteManager;

import cn.callalin.drunkremind.android.lib.detail.presenter.ClueSubmitPresenter;
import cn.callalin.drunkremind.android.model.CarInfo;

public class ClueSubmitCallback extends ApiSubscriber<Boolean> {

    public final ClueSubmitPresenter presenter;
    public final CarInfo carInfo;

    public ClueSubmitCallback(ClueSubmitPresenter presenter, CarInfo carInfo) {
        this.presenter = presenter;
        this.carInfo = carInfo;
    }

    @Override
    public void onHttpError(String error) {
        // Each view call is guarded because the presenter may have no view set when the response
        // arrives; a missing view is simply skipped.
        if (presenter.getView() != null)
            presenter.getView().onSubmitNetError(error);
    }

    @Override
    public void onSuccess(Boolean directlyShow) {
        if (presenter.getView() != null)
            presenter.getView().onSubmitSuccess(directlyShow);
        // The favorite is added whether or not a view is attached, but only when
        // ClueSubmitPresenter.isSubmitting is true for this presenter and a car was given.
        if (ClueSubmitPresenter.isSubmitting(presenter) && carInfo != null){
            FavoriteManager.getInstance().addCar(carInfo);
        }
    }

    @Override
    public void onError(int errCode, String error) {
        if (presenter.getView() != null)
            presenter.getView().onSubmitError(errCode, error);
    }

}
