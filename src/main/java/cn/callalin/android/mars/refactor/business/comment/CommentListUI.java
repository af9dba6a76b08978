/*
 * View contract the comment list screen implements for CommentManagerImpl. Train fields arrive
 * through showTrainFields, a first page (cursor 0) through showComments and later pages through
 * appendComments. Each page kind has its own error callback: refresh for the first page, load-more
 * for later ones.
 */
package cn.callalin.android.mars.refactor.business.comment;

import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;
import cn.callalin.android.mars.refactor.business.comment.model.CommentItemData;
import cn.callalin.android.mars.refactor.business.comment.model.TrainFieldItemEntity;

import java.util.List;

public interface CommentListUI extends BaseUI {
    void showTrainFields(List<TrainFieldItemEntity> trainFields);

    void showComments(PageModuleData<CommentItemData> pageModuleData);

    void appendComments(PageModuleData<CommentItemData> pageModuleData);

    void showRefreshError();

    void showLoadMoreError();
}
