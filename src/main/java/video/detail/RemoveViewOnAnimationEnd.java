/*
 * Animator listener that detaches the given image view from its relative layout when the animation
 * ends. Android also calls onAnimationEnd after a cancel, so a cancelled animation removes the
 * view as well.
 */
package video.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class RemoveViewOnAnimationEnd extends AnimatorListenerAdapter {
    public final ImageView imageView;
    public final RelativeLayout layout;
    public final VideoDetailAdapter adapter;

    public RemoveViewOnAnimationEnd(VideoDetailAdapter adapter, RelativeLayout layout, ImageView imageView) {
        this.adapter = adapter;
        this.layout = layout;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.removeView(imageView);
    }
}
