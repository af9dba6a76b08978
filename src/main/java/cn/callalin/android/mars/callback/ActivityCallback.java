package cn.callalin.android.mars.callback;

/**
 * The steps of a form screen around its load.
 */
public interface ActivityCallback {
    void onPreInit();

    void onLoadStarted();

    void onDataLoaded();
}
