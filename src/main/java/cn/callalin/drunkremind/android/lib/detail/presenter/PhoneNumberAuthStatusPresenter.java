/*
 * Checks whether a phone number is authenticated for a PhoneNumberAuthStatusView, passing the
 * reply to PhoneAuthStatusCallback and registering the subscription through addDisposable.
 */
package cn.callalin.drunkremind.android.lib.detail.presenter;

import app.base.ApiSubscriber;

import app.detail.presenter.PhoneAuthStatusCallback;

import service.PhoneNumberAuthStatusService;

import view.PhoneNumberAuthStatusView;

import cn.callalin.drunkremind.android.lib.base.mvp.BasePresenter;

public class PhoneNumberAuthStatusPresenter extends BasePresenter<PhoneNumberAuthStatusView> {

    public PhoneNumberAuthStatusService service;

    public PhoneNumberAuthStatusPresenter(PhoneNumberAuthStatusService service) {
        this.service = service;
    }

    public void checkAuthStatus(String phoneHashed) {
        // phoneHashed goes to getAuthStatus as given; this method neither hashes nor validates it.
        ApiSubscriber<Boolean> subscriber = (ApiSubscriber<Boolean>) service.getAuthStatus(phoneHashed)
                .subscribe(new PhoneAuthStatusCallback(this));
        addDisposable(subscriber);
    }
}
