/*
 * Callbacks for a training invite list: show a page of invites, toggle the invite button and the
 * empty state, show or hide loading, and confirm that an invite was sent.
 */
package cn.callalin.android.mars.uiinterface;

import cn.callalin.android.mars.common.api.pojo.TrainInviteItem;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

public interface TrainInviteUI extends BaseUI {
    void setInviteButtonEnabled(boolean enabled);
    void setEmptyVisible(boolean visible);
    void showInviteList(PageModuleData<TrainInviteItem> pageModuleData);
    void showLoading();
    void hideLoading();
    void onInviteSent();
}
