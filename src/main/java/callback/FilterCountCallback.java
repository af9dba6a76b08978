package callback;

import app.base.ApiSubscriber;

import cn.callalin.drunkremind.android.lib.buycar.presenter.BuyCarFilterPresenter;

/** Delivers how many cars a filter keeps, with the delay it was asked with. */
public class FilterCountCallback extends ApiSubscriber<Integer> {

    public final BuyCarFilterPresenter presenter;

    /** How long the view waits before it shows the count (milliseconds). */
    public final long delay;

    public FilterCountCallback(BuyCarFilterPresenter presenter, long delay) {
        this.presenter = presenter;
        this.delay = delay;
    }

    @Override
    public void onSuccess(Integer response) {
        presenter.getView().onFilterCount(response != null ? response : 0, delay);
    }

    @Override
    public void onHttpError(String error) {
        presenter.getView().onFilterCountError(error);
    }

    @Override
    public void onError(int errCode, String error) {
        presenter.getView().onFilterCountError(error);
    }
}
