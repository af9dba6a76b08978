/*
 * Runs the phone verification steps for an AuthPhoneView. sendVerificationCode asks the injected
 * AuthPhoneService to send a code, and verifyPhoneNumber checks a number against a code. Each
 * reply goes to a callback built around this presenter, and each subscription is handed to
 * addDisposable.
 */
package cn.callalin.drunkremind.android.lib.detail.presenter;

import app.base.ApiSubscriber;

import app.detail.presenter.AuthPhoneCallback;
import app.detail.presenter.AuthPhoneSendCallback;

import service.AuthPhoneService;

import view.AuthPhoneView;

import cn.callalin.drunkremind.android.lib.base.mvp.BasePresenter;

public class AuthenticatePhoneNumberPresenter extends BasePresenter<AuthPhoneView> {

    public AuthPhoneService service;

    public AuthenticatePhoneNumberPresenter(AuthPhoneService service) {
        this.service = service;
    }

    public void sendVerificationCode(String phoneNumber) {
        // Replies go to AuthPhoneCallback. The cast throws ClassCastException unless subscribe
        // returns an ApiSubscriber.
        ApiSubscriber<Boolean> subscriber = (ApiSubscriber<Boolean>) service.sendVerificationCode(phoneNumber)
                .subscribe(new AuthPhoneCallback(this));
        addDisposable(subscriber);
    }

    public void verifyPhoneNumber(String phoneNumber, String code) {
        // The phone number and code go unchanged to verifyCode, and replies go to
        // AuthPhoneSendCallback.
        ApiSubscriber<Boolean> subscriber = (ApiSubscriber<Boolean>) service.verifyCode(phoneNumber, code)
                .subscribe(new AuthPhoneSendCallback(this));
        addDisposable(subscriber);
    }
}
