/*
 * Callbacks for a paged training record list: a summary can arrive together with records or a
 * record list can arrive alone, and first-load and load-more failures are reported separately.
 */
package cn.callalin.android.mars.uiinterface;

import cn.callalin.android.mars.api.pojo.TrainRecordItem;
import cn.callalin.android.mars.api.pojo.TrainRecordSummary;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

public interface TrainRecordListUI extends BaseUI {
    void showRecordSummary(TrainRecordSummary trainRecordSummary, PageModuleData<TrainRecordItem> recordList);
    void showRecordList(PageModuleData<TrainRecordItem> recordList);
    void onRecordError(Exception e);
    void onMoreRecordError(Exception e);
}
