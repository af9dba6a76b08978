/*
 * Callbacks a comment-list screen implements on top of BaseUI: progress display, training-field
 * results, and two separate hooks for a loaded comment page and for further pages.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao;

import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;
import cn.callalin.android.mars.refactor.business.comment.model.CommentItemData;
import cn.callalin.android.mars.refactor.business.comment.model.TrainFieldItemEntity;

import java.util.List;

public interface CommentListUI extends BaseUI {
    public void showProgress();

    public void hideProgress();

    public void showTrainFields(List<TrainFieldItemEntity> response);

    public void onCommentsLoaded(PageModuleData<CommentItemData> pageModuleData);

    public void onMoreCommentsLoaded(PageModuleData<CommentItemData> pageModuleData);

}
