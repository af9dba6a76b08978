/*
 * Callbacks for a paged list of training invites: load start, success and error signals,
 * refreshing and loading-more flags, and delivery of one PageModuleData page of TrainInviteItem.
 */
package cn.callalin.android.mars.common.uiinterface;

import cn.callalin.android.mars.common.api.pojo.TrainInviteItem;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.uicore.uiinterface.BaseUI;

public interface TrainInviteUI extends BaseUI {

    void onLoadStart();

    void onLoadSuccess();

    void onLoadError();

    void setRefreshing(boolean isRefreshing);

    void setLoadingMore(boolean isLoadingMore);

    void onInvitePageLoaded(PageModuleData<TrainInviteItem> result);

}
