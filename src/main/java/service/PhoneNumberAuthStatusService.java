package service;

import rx.Single;

/**
 * Asks whether a phone number, sent hashed, is already verified.
 */
public interface PhoneNumberAuthStatusService {

    Single<Boolean> getAuthStatus(String phoneHashed);
}
