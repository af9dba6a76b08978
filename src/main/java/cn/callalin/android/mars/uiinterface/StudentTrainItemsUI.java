/*
 * Callbacks for a student's training items: show the result, switch pull-to-refresh and load-more
 * on or off, and show loading or empty states.
 */
package cn.callalin.android.mars.uiinterface;

import cn.callalin.android.mars.api.pojo.StudentTrainItemsResult;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

public interface StudentTrainItemsUI extends BaseUI {
    void showTrainItems(StudentTrainItemsResult result);
    void setRefreshEnabled(boolean enabled);
    void setLoadMoreEnabled(boolean enabled);
    void showLoading();
    void hideLoading();
    void showEmptyView();
}
