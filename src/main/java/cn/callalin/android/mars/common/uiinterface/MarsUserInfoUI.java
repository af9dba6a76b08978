/*
 * Argument-free callbacks marking the start, success and failure of a load.
 */
package cn.callalin.android.mars.common.uiinterface;

import cn.callalin.android.mars.uicore.uiinterface.BaseUI;

public interface MarsUserInfoUI extends BaseUI {

    void onLoadStart();

    void onLoadSuccess();

    void onLoadError();
}
