package cn.callalin.android.mars.manager.impl;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.mars.api.TrainFieldIntroduceViewApi;
import cn.callalin.android.mars.callback.FormCallback;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.manager.EditPresenterContract;

/**
 * Fetches the training field's introduction and shows it in the form, unless the form is
 * finishing.
 */
public class InfoEditPresenter implements EditPresenterContract {
    private final FormCallback callback;

    public InfoEditPresenter(FormCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadIntroduction() {
        ApiExecutor.execute(new LoadIntroductionApiContext(this));
    }

    private static class LoadIntroductionApiContext extends MarsBaseApiContext<InfoEditPresenter, String> {
        LoadIntroductionApiContext(InfoEditPresenter presenter) {
            super(presenter);
        }

        @Override
        public String request() throws Exception {
            return new TrainFieldIntroduceViewApi().getIntroduction();
        }

        @Override
        public void onApiSuccess(String introduction) {
            InfoEditPresenter presenter = get();
            if (presenter != null && !presenter.callback.isFinishing()) {
                presenter.callback.showContent(introduction);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            InfoEditPresenter presenter = get();
            if (presenter != null && !presenter.callback.isFinishing()) {
                presenter.callback.onSaveFailed();
            }
        }
    }
}
