/*
 * Pages through the subscription list. refresh resets paging and fetches with a null cursor, and
 * loadMore passes the base presenter's current cursor. Each response goes to the refresh or the
 * load-more callback.
 */
package cn.callalin.drunkremind.android.lib.buycar.presenter;

import callback.SubscribeListLoadMoreCallback;
import callback.SubscribeListRefreshCallback;

import buycarview.SubscribeListContract;

import cn.callalin.drunkremind.android.lib.base.mvp.BasePagingPresenter;

import datasource.SubscribeListService;

public class SubscribeListPresenter extends BasePagingPresenter<SubscribeListContract> {
    public SubscribeListService service;

    public SubscribeListPresenter(SubscribeListService service) {
        this.service = service;
    }

    public void refresh() {
        resetPaging();
        addDisposable(service.getSubscribeList(null).subscribe(new SubscribeListRefreshCallback(this)));
    }

    public void loadMore() {
        // The cursor is the base presenter's paging state, which refresh clears through
        // resetPaging.
        addDisposable(service.getSubscribeList(cursor).subscribe(new SubscribeListLoadMoreCallback(this)));
    }
}
