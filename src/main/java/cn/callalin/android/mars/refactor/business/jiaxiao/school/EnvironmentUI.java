/*
 * Receives the outcome of an environment page load: showPage with the loaded page, or
 * showLoadError when the request fails; isFinishing comes from BaseUI.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school;

import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.model.EnvironmentItemEntity;

public interface EnvironmentUI extends BaseUI {

    void showPage(PageModuleData<EnvironmentItemEntity> data);

    void showLoadError();
}
