/*
 * Rotates the message strings of a list item through a FrameLayout on the bound SchoolMessageView,
 * showing two messages at a time and sliding in a new pair every 3 seconds. bindMessages cancels
 * any pending rotation, stores the model's list and the container, and posts RotateAnimRunnable.
 * The runnable reposts itself until unbind or the next bind removes it, and it reads the list and
 * container that the presenter fields hold.
 */
package cn.callalin.android.mars.school.business.main.presenter;

import android.animation.Animator;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.UiUtils;
import cn.callalin.android.mars.school.business.main.model.SchoolListItemViewModel;
import cn.callalin.android.mars.school.business.main.view.SchoolMessageView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SchoolMessagePresenter extends BasePresenter {

    /**
     * Replaced on each bind with the model's list, and read by the runnable on every tick.
     */
    private List<String> dynamicMessageList = new ArrayList<>();
    private FrameLayout messageContainer;
    /**
     * A single instance is posted and removed, so removeCallbacks can cancel it by identity.
     */
    private RotateAnimRunnable animRunnable = new RotateAnimRunnable();

    @Override
    public void bind(BaseModel model) {
        bindMessages((SchoolListItemViewModel) model);
    }

    public SchoolMessagePresenter(SchoolMessageView view) {
        super(view);
    }

    public void bindMessages(SchoolListItemViewModel schoolListItemViewModel) {
        if (schoolListItemViewModel != null) {
            // Stops the previous rotation before the list changes, so two loops never run at once
            // for this presenter.
            UiUtils.removeCallbacks(animRunnable);
            this.dynamicMessageList = schoolListItemViewModel.getDynamicMessageList();
            // With no messages the container is cleared and no rotation is started.
            if (CollectionUtils.isEmpty(dynamicMessageList)) {
                ((SchoolMessageView) view).getDynamicMessageList().removeAllViews();
                return;
            }
            messageContainer = ((SchoolMessageView) view).getDynamicMessageList();
            UiUtils.post(animRunnable);
        }
    }

    @Override
    public void unbind() {
        super.unbind();
        UiUtils.removeCallbacks(animRunnable);
    }

    private class RotateAnimRunnable implements Runnable {
        private TextView textView;
        private View previousView;
        private int index = 0;

        @Override
        public void run() {
            // With fewer than two messages nothing is added, but the runnable still reposts itself
            // every 3 seconds.
            if (dynamicMessageList.size() >= 2) {
                // 清除多余的子页
                if (messageContainer.getChildCount() > 1) {
                    // Keeps only the first child, so leftover views are cleared before the new
                    // pair is added.
                    messageContainer.removeViews(1, messageContainer.getChildCount() - 1);
                }
                // 上一个动态消息
                previousView = messageContainer.getChildAt(0);

                // 动态消息控件
                textView = new TextView(((SchoolMessageView) view).getContext());
                // The text view takes the full container height, so the two lines centre
                // vertically inside it.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, messageContainer.getHeight());
                textView.setLayoutParams(layoutParams);
                textView.setTextSize(12);
                textView.setTextColor(0xff666666);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setLineSpacing(0, 1.5f);
                // Starts one container height below its resting place, so it can slide up into
                // view.
                textView.setTranslationY(messageContainer.getHeight());

                // 设置消息内容
                String text = dynamicMessageList.get(index++ % dynamicMessageList.size()) + "\n";
                // index moves forward by two on each tick and wraps with modulo; e.g. with 3
                // messages the ticks show (0,1), then (2,0), then (1,2).
                text += dynamicMessageList.get(index++ % dynamicMessageList.size());
                textView.setText(text);
                messageContainer.addView(textView);

                // 执行平移动画
                slideMessages();
            }
            // Reposted on every run, so the rotation continues until removeCallbacks is called in
            // bindMessages or unbind.
            UiUtils.postDelayed(this, 3000);
        }

        private void slideMessages() {
            // On the first tick the container may have no child, so getChildAt(0) is null and only
            // the new view animates.
            if (previousView != null) {
                // The old pair slides up by its own height over 1 second and is removed when the
                // animation ends, so the container returns to a single child.
                previousView.animate().setDuration(1000).translationY(-previousView.getHeight()).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        messageContainer.removeView(previousView);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
            }
            // The new pair slides up from below to its resting place over the same 1 second.
            textView.animate().setDuration(1000).translationY(0).start();

        }
    }
}
