package cn.callalin.android.mars.callback;

/**
 * The loading gate's routes after the account check: settling in, the publish page of a coach
 * (onSettleRequired) or a training field (onSettleFailed) whose details are in, a failed load
 * (onValidateRequired) and the phone validation.
 */
public interface SplashNavigator {
    void goToSettled();

    void onSettleRequired();

    void onSettleFailed();

    void onValidateRequired();

    void showValidatePhone();

    void onNoDataLoaded();

    void onLoadCancelled();
}
