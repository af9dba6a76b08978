package cn.callalin.android.mars.callback;

import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

/**
 * A one-text form: the loaded text to show, and how saving it went (a failed load is reported as
 * onSaveFailed too, which ends the loading).
 */
public interface FormCallback extends BaseUI {
    void showContent(String content);

    void onSaveRequested();

    void onSaveSuccess();

    void onSaveFailed();
}
