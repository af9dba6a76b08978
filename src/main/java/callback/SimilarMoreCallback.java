package callback;

import app.base.ApiSubscriber;


import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.detail.presenter.SimilarPresenter;
import cn.callalin.drunkremind.android.model.CarInfo;

public class SimilarMoreCallback extends ApiSubscriber<PagingResponse<CarInfo>> {

    public final SimilarPresenter presenter;

    public SimilarMoreCallback(SimilarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHttpError(String error) {
        presenter.getView().onSimilarMoreNetError(error);
    }

    @Override
    public void onSuccess(PagingResponse<CarInfo> rspObject) {
        // Following page of similar cars via onSimilarMoreLoaded. Paging is updated first;
        // a null response yields a null list and stops load-more by reporting no more pages.
        presenter.applyResponse(rspObject);
        presenter.getView().onSimilarMoreLoaded(rspObject != null ? rspObject.getItemList() : null);
        presenter.getView().setHasMore(rspObject != null && rspObject.isHasMore());
    }

    @Override
    public void onError(int errCode, String error) {
        presenter.getView().onSimilarMoreError(errCode, error);
    }

}
