/*
 * Callbacks for the comment list screen: train fields, a first page of comments, later pages to
 * append, and separate errors for first and later loads.
 */
package cn.callalin.android.mars.coach.business.tools.comment;

import cn.callalin.android.mars.coach.business.tools.comment.model.CommentItemData;
import cn.callalin.android.mars.coach.business.tools.comment.model.TrainFieldItemEntity;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.uicore.uiinterface.BaseUI;

import java.util.List;

public interface CommentListUI extends BaseUI {
    void showTrainFields(List<TrainFieldItemEntity> data);
    void setComments(PageModuleData<CommentItemData> data);
    void appendComments(PageModuleData<CommentItemData> data);
    void showLoadError();
    void showLoadMoreError();
}
