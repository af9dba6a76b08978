package callback;

import app.base.ApiSubscriber;
import java.util.List;

import homepage.ZalleVioItem;
import cn.callalin.drunkremind.android.lib.buycar.presenter.ZalleVioPresenter;

/** Delivers the stage-sale tiers. */
public class StageSaleCallback extends ApiSubscriber<List<ZalleVioItem>> {

    public final ZalleVioPresenter presenter;

    public StageSaleCallback(ZalleVioPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<ZalleVioItem> response) {
        presenter.getView().onStageSalesLoaded(response);
    }

    @Override
    public void onHttpError(String error) {
        presenter.getView().onStageSaleError(error);
    }

    @Override
    public void onError(int errCode, String error) {
        presenter.getView().onStageSaleError(error);
    }
}
