package cn.callalin.android.mars.callback;

import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

/**
 * The steps of a form screen around its load, and how saving it went.
 */
public interface ActivityCallback extends BaseUI {
    void onPreInit();

    void onLoadStarted();

    void onDataLoaded();

    void onSaveRequested();

    void onSaveSuccess();
}
