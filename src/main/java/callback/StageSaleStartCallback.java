package callback;

import cn.callalin.drunkremind.android.lib.buycar.presenter.ZalleVioPresenter;
import rx.functions.Action0;

/** Tells the view, as the stage-sale request starts, that it is loading. */
public class StageSaleStartCallback implements Action0 {

    public final ZalleVioPresenter presenter;

    public StageSaleStartCallback(ZalleVioPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call() {
        presenter.getView().onStageSaleLoading();
    }
}
