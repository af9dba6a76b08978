package service;

import rx.Single;

/**
 * Sends a verification code to a phone number and checks the code the user types.
 */
public interface AuthPhoneService {

    Single<Boolean> sendVerificationCode(String phoneNumber);

    Single<Boolean> verifyCode(String phoneNumber, String code);
}
