/*
 * Callbacks for a paged photo list: show a page, report upload and delete outcomes as a boxed
 * Boolean, or report a general failure.
 */
package cn.callalin.android.mars.uiinterface;

import cn.callalin.android.mars.common.api.pojo.PhotoItem;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

public interface PhotoListUI extends BaseUI {
    void showPhotoList(PageModuleData<PhotoItem> pageModuleData);
    void onUploadResult(Boolean success);
    void onDeleteResult(Boolean success);
    void onFailure();
}
