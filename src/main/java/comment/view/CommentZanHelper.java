/*
 * Drives the like button of a common comment. bind shows the count and liked state from the view
 * model and installs a click listener. sendZan queues the like request on BackgroundExecutor, and
 * updateZan adjusts the model's count and starts the button animation. The canZan flag is shared
 * by these steps: every bind resets it, sending clears it, and other classes can set it through
 * setCanZan. The static methods give outside classes access to the private steps.
 */
package comment.view;

import app.saturn.AskTypeChecker;
import app.saturn.SaturnUtils;
import app.analytics.EventTracker;
import cn.callalin.android.core.config.BackgroundExecutor;

import android.view.View;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommonCommentViewModel;
import cn.callalin.android.saturn.core.view.NewZanView;

public class CommentZanHelper {

  // 评论点赞
  public NewZanView zanView;
  /**
   * Blocks repeat requests. It is false from the moment a like is queued until setCanZan or a new
   * bind sets it again.
   */
  public boolean canZan = true;

  public CommentZanHelper(NewZanView zanView) {
    this.zanView = zanView;
  }

  public void bind(final TopicDetailCommonCommentViewModel viewModel) {
    bindZanView(viewModel);
  }

  private void bindZanView(final TopicDetailCommonCommentViewModel viewModel) {
    if (viewModel == null) {
      return;
    }

    // 数据
    zanView.setTag(R.id.saturn__comment_item_zan, viewModel.getCommentListJsonData().getCommentId());

    // 属性
    int zanCount = viewModel.getCommentListJsonData().getZanCount();
    boolean liked = viewModel.getCommentListJsonData().isZanable();

    zanView.setText(String.valueOf(zanCount));
    // zanable means the comment can still be liked, so the button shows liked when it is false.
    // updateZan keeps this pairing by setting zanable to !isLiked.
    zanView.setLiked(!liked);
    zanView.setOnClickListener(new ZanClickListener(this, viewModel));

    // A fresh bind clears any lock left by a request made for an earlier binding.
    canZan = true;
    zanView.setVisibility(viewModel.isHideZan() ? View.GONE : View.VISIBLE);
  }

  /**
   * 点击点赞按钮
   */
  private void sendZan(final TopicDetailCommonCommentViewModel viewModel, final boolean isLiked) {
    // Drops the tap while an earlier request is still pending.
    if (!canZan) {
      return;
    }

    // Only liking sends a request; with isLiked false this method does nothing.
    if (isLiked) {
      // When isValid returns true for this action, the like is abandoned before any event is
      // logged or request queued.
      if (SaturnUtils.isValid("回复点赞")) {
        return;
      }
      reportZanEvent(viewModel.getCommentListJsonData().getCommentType());
      // Cleared before queuing the background call, so a second tap cannot start a second request.
      canZan = false;
      BackgroundExecutor.execute(new ZanApiCallback(this, isLiked, viewModel));
    }
  }

  private void reportZanEvent(int commentType) {

    // 按帖子类型记录点赞事件
    if (AskTypeChecker.isNormalTopic(commentType)) {
      EventTracker.onEvent("评论普通帖－点赞");
    } else if (AskTypeChecker.isPkTopic(commentType)) {
      EventTracker.onEvent("评论PK帖－点赞");
    }

    if (AskTypeChecker.isHelpTopic(commentType)) {
      EventTracker.onEvent("评论求助帖－点赞");
    }

    EventTracker.onEvent("所有互动");
  }

  private void updateZan(final TopicDetailCommonCommentViewModel viewModel, final boolean isLiked) {
    // Example: a count of 5 with isLiked true becomes 6, and zanable becomes false; isLiked false
    // brings it back to 5 and zanable true. The model changes before the animation starts.
    viewModel.getCommentListJsonData().setZanCount(viewModel.getCommentListJsonData().getZanCount() + (isLiked ? 1 : -1));
    viewModel.getCommentListJsonData().setZanable(!isLiked);

    zanView.showAnimation(isLiked, new ZanAnimationListener(this, viewModel));
  }

  // 供点赞相关的监听器调用
  public static void performZan(CommentZanHelper helper, TopicDetailCommonCommentViewModel viewModel, boolean isLiked) {
    helper.sendZan(viewModel, isLiked);
  }

  public static void performUpdateZan(CommentZanHelper helper, TopicDetailCommonCommentViewModel viewModel, boolean isLiked) {
    helper.updateZan(viewModel, isLiked);
  }

  /**
   * Returns the stored value so a caller can assign and test in one expression.
   */
  public static boolean setCanZan(CommentZanHelper helper, boolean canZan) {
    helper.canZan = canZan;
    return canZan;
  }

  public static NewZanView getZanView(CommentZanHelper helper) {
    return helper.zanView;
  }

  public static void rebindZanView(CommentZanHelper helper, TopicDetailCommonCommentViewModel viewModel) {
    helper.bindZanView(viewModel);
  }
}
