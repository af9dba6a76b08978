/*
 * Callbacks for a paged list of TrainLogNotInStudentItem: a refresh start and done pair, then
 * separate success and error callbacks for a load and for a load of more items.
 */
package cn.callalin.android.mars.common.uiinterface;

import cn.callalin.android.mars.common.api.pojo.TrainLogNotInStudentItem;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.uicore.uiinterface.BaseUI;

public interface TrainLogNotInStudentListUI extends BaseUI {

    void onRefresh();

    void onRefreshDone();

    void onNotInStudentLoaded(PageModuleData<TrainLogNotInStudentItem> result);

    void onNotInStudentMoreLoaded(PageModuleData<TrainLogNotInStudentItem> result);

    void onNotInStudentError(Exception e);

    void onNotInStudentMoreError(Exception e);

}
