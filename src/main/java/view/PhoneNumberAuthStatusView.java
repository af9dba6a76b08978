package view;

import app.listener.BaseListener;

/**
 * Hears whether a phone number is already verified.
 */
public interface PhoneNumberAuthStatusView extends BaseListener {

    void onAuthStatusLoaded(Boolean authenticated);

    void onAuthStatusError(int errCode, String msg);

    void onAuthStatusNetError(String msg);
}
