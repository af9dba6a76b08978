/*
 * Callbacks confirming that the user info, the avatar or the name was saved.
 */
package cn.callalin.android.mars.uiinterface;

import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

public interface MarsUserInfoUI extends BaseUI {
    void onInfoSaved();
    void onAvatarUpdated();
    void onNameUpdated();
}
