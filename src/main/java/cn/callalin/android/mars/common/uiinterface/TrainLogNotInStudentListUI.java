package cn.callalin.android.mars.common.uiinterface;

import cn.callalin.android.mars.common.api.pojo.TrainLogNotInStudentItem;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.uicore.uiinterface.BaseUI;

/**
 * First page and further pages come through separate callbacks, and so do their errors.
 */
public interface TrainLogNotInStudentListUI extends BaseUI {

    void onLoadStart();

    void onLoadSuccess();

    void onLogPageLoaded(PageModuleData<TrainLogNotInStudentItem> result);

    void onLogMorePageLoaded(PageModuleData<TrainLogNotInStudentItem> result);

    void onLogError(Exception e);

    void onLogMoreError(Exception e);

}
