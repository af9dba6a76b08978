/*
 * Callbacks a comment detail screen receives: showDetail delivers the loaded comment, and
 * showDetailError reports a failed load.
 */
package cn.callalin.android.mars.coach.business.tools.comment;

import cn.callalin.android.mars.coach.business.tools.comment.model.CommentItemData;
import cn.callalin.android.mars.uicore.uiinterface.BaseUI;

public interface CommentDetailUI extends BaseUI {
    void showDetail(CommentItemData entity);
    void showDetailError();
}
