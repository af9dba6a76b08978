/*
 * Declares the callbacks a list screen implements so a caller can hand it a first page of
 * comments, further pages, an end-of-list signal, a list of train fields, and a request to redraw
 * the list.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao;

import cn.callalin.android.mars.coach.business.tools.comment.model.CommentItemData;
import cn.callalin.android.mars.coach.business.tools.comment.model.TrainFieldItemEntity;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.uicore.uiinterface.BaseUI;

import java.util.List;

public interface CommentListUI extends BaseUI {

    void onCommentsLoaded(PageModuleData<CommentItemData> pageModuleData);

    void onMoreCommentsLoaded(PageModuleData<CommentItemData> pageModuleData);

    void showNoMoreData();

    void showTrainFields(List<TrainFieldItemEntity> trainFieldItemEntities);

    void refreshList();
}
