/*
 * Callbacks for the paged list of training logs not tied to a listed student: a first page,
 * appended pages, a separate error for each, and the loading state.
 */
package cn.callalin.android.mars.uiinterface;

import cn.callalin.android.mars.common.api.pojo.TrainLogNotInStudentItem;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

public interface TrainLogNotInStudentListUI extends BaseUI {
    void showNotInStudentLogs(PageModuleData<TrainLogNotInStudentItem> trainLogNotInStudentItems);
    void showMoreNotInStudentLogs(PageModuleData<TrainLogNotInStudentItem> trainLogNotInStudentItems);
    void onNotInStudentError(Exception e);
    void onMoreNotInStudentError(Exception e);
    void showLoading();
    void hideLoading();
}
