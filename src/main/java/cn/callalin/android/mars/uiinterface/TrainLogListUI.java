/*
 * Callbacks for a paged training log list. The first load brings student logs and logs outside the
 * student list together, later pages append only student logs, and each kind of load has its own
 * error hook.
 */
package cn.callalin.android.mars.uiinterface;

import cn.callalin.android.mars.api.pojo.TrainLogItem;
import cn.callalin.android.mars.common.api.pojo.TrainLogNotInStudentItem;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

public interface TrainLogListUI extends BaseUI {
    void showLoading();
    void hideLoading();
    void showTrainLogs(PageModuleData<TrainLogItem> trainLogItems, PageModuleData<TrainLogNotInStudentItem> trainLogNotInStudentItems);
    void showMoreTrainLogs(PageModuleData<TrainLogItem> trainLogItems);
    void onTrainLogError(Exception e);
    void onMoreTrainLogError(Exception e);
}
