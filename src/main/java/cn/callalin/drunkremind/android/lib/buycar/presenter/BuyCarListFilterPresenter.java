/*
 * Loads a paged car list for a filter and keyword, and separately loads cars in a time range from
 * a repository. refresh resets paging and asks for the first page with a null cursor, while
 * loadMore continues from the base presenter's cursor. Each result goes to its own callback, and
 * every subscription is registered through addDisposable.
 */
package cn.callalin.drunkremind.android.lib.buycar.presenter;

import callback.CarsInRangeCallback;
import callback.LoadMoreCallback;
import callback.RefreshCallback;

import cn.callalin.drunkremind.android.lib.base.mvp.BasePagingPresenter;
import cn.callalin.drunkremind.android.lib.buycar.FilterParam;

import datasource.BuyCarListFilterService;
import datasource.BuyCarListRepository;
import datasource.BuyCarListRepositoryImpl;

import buycarview.BuyCarListFilterContract;

import rx.Subscription;

public class BuyCarListFilterPresenter extends BasePagingPresenter<BuyCarListFilterContract> {
    public BuyCarListFilterService service;
    public BuyCarListRepository repository;
    /**
     * Holds the latest range subscription so the next range call can drop it.
     */
    public Subscription pendingRequest;

    public BuyCarListFilterPresenter(BuyCarListFilterService service) {
        this.service = service;
        this.repository = new BuyCarListRepositoryImpl();
    }

    public void refresh(FilterParam localFilterParam, String keyword) {
        // Paging is reset first so the null-cursor request and the later loadMore calls start from
        // a clean state.
        resetPaging();
        addDisposable(service.getCarList(localFilterParam, keyword, null).subscribe(new RefreshCallback(this)));
    }

    public void loadMore(FilterParam localFilterParam, String keyword) {
        addDisposable(service.getCarList(localFilterParam, keyword, cursor).subscribe(new LoadMoreCallback(this)));
    }

    public void loadCarsInRange(long startTime, long endTime, String keyword) {
        // Before the field is overwritten, the earlier range subscription is removed from the
        // tracked set. This keeps one range request in pendingRequest at a time.
        if (pendingRequest != null) {
            removeDisposable(pendingRequest);
        }
        pendingRequest = repository.getCarsInRange(startTime, endTime, keyword)
                .subscribe(new CarsInRangeCallback(this));
        addDisposable(pendingRequest);
    }

}
