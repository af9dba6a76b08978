/*
 * Feeds a page of recommended cars to the presenter's view: the presenter applies the response
 * first, then the view shows the item list and is told whether more pages follow.
 */
package app.detail.presenter;

import app.base.ApiSubscriber;


import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.detail.presenter.RecommendDialogCarListPresenter;
import cn.callalin.drunkremind.android.model.CarInfo;

public class RecommendCarListCallback extends ApiSubscriber<PagingResponse<CarInfo>> {

    public final RecommendDialogCarListPresenter presenter;

    public RecommendCarListCallback(RecommendDialogCarListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHttpError(String error) {
        presenter.getView().onRecommendNetError(error);
    }

    @Override
    public void onSuccess(PagingResponse<CarInfo> rspObject) {
        presenter.applyResponse(rspObject);
        presenter.getView().showCars(rspObject != null ? rspObject.getItemList() : null);
        // The more-pages flag comes from the response itself, not from presenter state; a null
        // response counts as no more pages, giving setHasMore(false).
        presenter.getView().setHasMore(rspObject != null && rspObject.isHasMore());
    }

    @Override
    public void onError(int errCode, String error) {
        presenter.getView().onRecommendError(errCode, error);
    }

}
