/*
 * Animator listener that shows the image view when an animation starts and sets it GONE when the
 * animation ends, so it is visible only while animating. Android calls onAnimationEnd after a
 * cancel too, so a cancelled animation also hides the view.
 */
package video.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

public class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final ImageView imageView;
    public final VideoDetailAdapter.VideoViewHolder holder;

    public VisibilityAnimatorListener(VideoDetailAdapter.VideoViewHolder holder, ImageView imageView) {
        this.holder = holder;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.imageView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.imageView.setVisibility(View.VISIBLE);
    }
}
