/*
 * Sends a subscribe request for the given ids string and routes the response to SubscribeCallback,
 * registering the subscription with the base presenter.
 */
package cn.callalin.drunkremind.android.lib.buycar.presenter;

import callback.SubscribeCallback;

import buycarview.SubscribeContract;

import cn.callalin.drunkremind.android.lib.base.mvp.BasePresenter;

import datasource.SubscribeService;

public class SubscribePresenter extends BasePresenter<SubscribeContract> {
    public SubscribeService service;

    public SubscribePresenter(SubscribeService service) {
        this.service = service;
    }

    public void subscribe(String ids) {
        addDisposable(service.subscribe(ids).subscribe(new SubscribeCallback(this)));
    }

}
