/*
 * Callbacks for a student's training items: load start, success and error signals, delivery of the
 * loaded result, and boolean flags that switch the refreshing and loading-more states.
 */
package cn.callalin.android.mars.common.uiinterface;

import cn.callalin.android.mars.common.api.pojo.StudentTrainItemsResult;
import cn.callalin.android.mars.uicore.uiinterface.BaseUI;

public interface StudentTrainItemsUI extends BaseUI {

    void onLoadStart();

    void onLoadSuccess();

    void onLoadError();

    void onTrainItemsLoaded(StudentTrainItemsResult result);

    void setRefreshing(boolean isRefreshing);

    void setLoadingMore(boolean isLoadingMore);
}
