/*
 * Refreshes the like view when its animation ends, but only if the view still shows the same
 * comment. It compares the comment id stored as a view tag under saturn__comment_item_zan with the
 * model's id, and reaches the helper through CommentZanHelper's static getZanView and
 * rebindZanView.
 */
package comment.view;

import android.view.animation.Animation;

import cn.callalin.android.saturn.SaturnR;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommonCommentViewModel;

public class ZanAnimationListener implements Animation.AnimationListener {
    public final CommentZanHelper zanHelper;
    public final TopicDetailCommonCommentViewModel model;

    public ZanAnimationListener(CommentZanHelper zanHelper, TopicDetailCommonCommentViewModel model) {
        this.zanHelper = zanHelper;
        this.model = model;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (CommentZanHelper.getZanView(zanHelper) != null && model != null) {
            long tag = 0;
            try {
                // A missing or non-Long tag throws here; the exception is swallowed and tag stays
                // 0, so the check below fails unless the comment id is itself 0.
                tag = (Long) CommentZanHelper.getZanView(zanHelper).getTag(SaturnR.ViewIds.saturn__comment_item_zan);
            } catch (Exception e) {
            }

            // 仅当视图仍对应同一条评论时才刷新
            if (model.getCommentListJsonData().getCommentId() == tag) {
                CommentZanHelper.rebindZanView(zanHelper, model);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
