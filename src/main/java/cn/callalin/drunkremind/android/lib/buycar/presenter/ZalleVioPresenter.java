/*
 * Loads stage sales for a keyword and filter. StageSaleStartCallback is notified when the
 * subscription starts and StageSaleCallback receives the result. A static helper lets other
 * classes call the inherited addDisposable on a given presenter.
 */
package cn.callalin.drunkremind.android.lib.buycar.presenter;

import callback.StageSaleCallback;
import callback.StageSaleStartCallback;

import buycarview.ZalleVioContract;

import cn.callalin.drunkremind.android.lib.base.mvp.BasePresenter;
import cn.callalin.drunkremind.android.lib.buycar.FilterParam;

import datasource.StageSaleService;

import rx.Subscription;

public class ZalleVioPresenter extends BasePresenter<ZalleVioContract> {
    public StageSaleService service;

    public ZalleVioPresenter(StageSaleService service) {
        this.service = service;
    }

    public static void addDisposable(ZalleVioPresenter presenter, Subscription disposable) {
        presenter.addDisposable(disposable);
    }

    public void loadStageSales(String keyword, FilterParam filterParam) {
        // doOnSubscribe runs the start callback at subscription time, before any result reaches
        // StageSaleCallback.
        service.getStageSales(keyword, filterParam)
                .doOnSubscribe(new StageSaleStartCallback(this))
                .subscribe(new StageSaleCallback(this));
    }
}
