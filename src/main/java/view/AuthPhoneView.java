package view;

import app.listener.BaseListener;

/**
 * Hears how sending a verification code and checking it went.
 */
public interface AuthPhoneView extends BaseListener {

    void onAuthenticateSuccess(Boolean authPass);

    void onAuthenticateError(int errCode, String msg);

    void onAuthenticateNetError(String msg);

    void onSendSuccess(Boolean accepted);

    void onSendError(int errCode, String msg);

    void onSendNetError(String msg);
}
