/*
 * Double-tap handler for a ClipZoomImageView that toggles zoom around the tap point. Below
 * maxScale it animates up to maxScale; otherwise it animates back to the view's minimum scale. The
 * animation is an AutoScaleRunnable posted 16 ms later, and the view's animating flag is set right
 * after posting.
 */
package avatar;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.callalin.android.image.avatar.view.ClipZoomImageView;

public class ClipZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ClipZoomImageView clipZoomImageView;

    public ClipZoomGestureListener(ClipZoomImageView clipZoomImageView) {
        this.clipZoomImageView = clipZoomImageView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // While the animating flag is set, a double tap is consumed and ignored, so no second
        // scale runnable is queued.
        if (ClipZoomImageView.isAnimating(clipZoomImageView)) return true;
        float x = e.getX();
        float y = e.getY();
        // Example: if maxScale were 4, a scale of 1 zooms in to 4, and a scale of 4 or more zooms
        // back out to the minimum.
        if (clipZoomImageView.getScale() < ClipZoomImageView.maxScale) {
            clipZoomImageView.postDelayed(clipZoomImageView.new AutoScaleRunnable(ClipZoomImageView.maxScale, x, y), 16);
            ClipZoomImageView.setAnimating(clipZoomImageView, true);
        } else {
            clipZoomImageView.postDelayed(clipZoomImageView.new AutoScaleRunnable(ClipZoomImageView.getMinScale(clipZoomImageView), x, y), 16);
            ClipZoomImageView.setAnimating(clipZoomImageView, true);
        }
        return true;
    }
}
