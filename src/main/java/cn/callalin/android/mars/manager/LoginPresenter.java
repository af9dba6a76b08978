package cn.callalin.android.mars.manager;

/**
 * Checks the signed-in account and hands the loading gate on to its next page.
 */
public interface LoginPresenter {
    void checkAccountStatus();
}
