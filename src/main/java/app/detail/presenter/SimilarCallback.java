/*
 * Delivers a page of similar cars to the presenter's view after the presenter applies the
 * response; transport failures and server error codes go to separate view methods.
 */
package app.detail.presenter;

import app.base.ApiSubscriber;


import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.detail.presenter.SimilarPresenter;
import cn.callalin.drunkremind.android.model.CarInfo;

public class SimilarCallback extends ApiSubscriber<PagingResponse<CarInfo>> {

    public final SimilarPresenter presenter;

    public SimilarCallback(SimilarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHttpError(String error) {
        presenter.getView().onSimilarNetError(error);
    }

    @Override
    public void onSuccess(PagingResponse<CarInfo> rspObject) {
        presenter.applyResponse(rspObject);
        // A null response passes a null list here and setHasMore(false) on the next line.
        presenter.getView().onSimilarLoaded(rspObject != null ? rspObject.getItemList() : null);
        presenter.getView().setHasMore(rspObject != null && rspObject.isHasMore());
    }

    @Override
    public void onError(int errCode, String error) {
        presenter.getView().onSimilarError(errCode, error);
    }

}
