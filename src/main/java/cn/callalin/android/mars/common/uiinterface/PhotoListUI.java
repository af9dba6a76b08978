/*
 * Declares the view callbacks for a paged photo list: load-more and refresh indicators set on or
 * off, a page of photos to show, and an empty state.
 */
package cn.callalin.android.mars.common.uiinterface;

import cn.callalin.android.mars.common.api.pojo.PhotoItem;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.uicore.uiinterface.BaseUI;

public interface PhotoListUI extends BaseUI {
    void setLoadingMore(Boolean isLoadingMore);

    void setRefreshing(Boolean isRefreshing);

    void showPhotos(PageModuleData<PhotoItem> itemData);

    void showEmpty();
}
