/*
 * Callbacks for a training log list. onDataLoaded delivers two pages together, one of log items
 * and one of not-in-student items, while onMoreDataLoaded carries only log items. Deletion and
 * both kinds of load each have their own failure callback.
 */
package cn.callalin.android.mars.common.uiinterface;

import cn.callalin.android.mars.common.api.pojo.TrainLogItem;
import cn.callalin.android.mars.common.api.pojo.TrainLogNotInStudentItem;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.uicore.uiinterface.BaseUI;

public interface TrainLogListUI extends BaseUI {

    void onDeleteSuccess();

    void onDeleteFailed();

    void onDataLoaded(PageModuleData<TrainLogItem> logItemPage, PageModuleData<TrainLogNotInStudentItem> logNotInPage);

    void onMoreDataLoaded(PageModuleData<TrainLogItem> result);

    void onLoadError(Exception e);

    void onMoreDataError(Exception e);
}
