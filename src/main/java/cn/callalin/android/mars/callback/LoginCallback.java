package cn.callalin.android.mars.callback;

/**
 * Where the account check ends for a settled user: the main page.
 */
public interface LoginCallback {
    void goToMain();
}
