/*
 * Callbacks for training records. showRecordSummary delivers a summary together with a page of
 * records, showRecordList delivers a page on its own, and errors are split between a load and a
 * load of more.
 */
package cn.callalin.android.mars.common.uiinterface;

import cn.callalin.android.mars.common.api.pojo.TrainRecordItem;
import cn.callalin.android.mars.common.api.pojo.TrainRecordSummary;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.uicore.uiinterface.BaseUI;

public interface TrainRecordListUI extends BaseUI {

    void showRecordSummary(TrainRecordSummary summary, PageModuleData<TrainRecordItem> result);

    void showRecordList(PageModuleData<TrainRecordItem> result);

    void onRecordError(Exception e);

    void onMoreRecordError(Exception e);

}
