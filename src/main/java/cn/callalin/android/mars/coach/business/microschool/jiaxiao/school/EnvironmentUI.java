/*
 * Receives results from EnvironmentManagerImpl: one page of environment items on success, or an
 * error signal.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model.EnvironmentItemEntity;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.uicore.uiinterface.BaseUI;

public interface EnvironmentUI extends BaseUI {


    void showEnvironmentItems(PageModuleData<EnvironmentItemEntity> pageModuleData);


    void showLoadError();


}
