/*
 * Asks the filter service how many results match a filter and keyword, and passes the answer to
 * FilterCountCallback.
 */
package cn.callalin.drunkremind.android.lib.buycar.presenter;

import cn.callalin.drunkremind.android.lib.base.mvp.BasePresenter;
import cn.callalin.drunkremind.android.lib.buycar.FilterParam;

import datasource.BuyCarFilterService;

import callback.FilterCountCallback;

import buycarview.BuyCarFilterContract;

public class BuyCarFilterPresenter extends BasePresenter<BuyCarFilterContract> {
    public BuyCarFilterService service;

    public BuyCarFilterPresenter(BuyCarFilterService service) {
        this.service = service;
    }

    public void countFilter(FilterParam localFilterParam, String keyword, long delay) {
        // The delay is passed unchanged to the callback. The subscription goes through
        // addDisposable so the base presenter tracks it.
        addDisposable(service.getFilterCount(localFilterParam, keyword).subscribe(new FilterCountCallback(this, delay)));
    }
}
