package cn.callalin.android.image.avatar.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import avatar.ClipZoomGestureListener;

/**
 * The image of the avatar clip screen: a double tap zooms it in around the tap up to maxScale, and
 * back out to the scale it started with.
 */
public class ClipZoomImageView extends ImageView {
    public static float maxScale = 4.0f;

    private final Matrix scaleMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private final GestureDetector gestureDetector;
    private float minScale = 1.0f;
    private boolean animating;

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new ClipZoomGestureListener(this));
    }

    public static boolean isAnimating(ClipZoomImageView view) {
        return view.animating;
    }

    public static void setAnimating(ClipZoomImageView view, boolean animating) {
        view.animating = animating;
    }

    public static float getMinScale(ClipZoomImageView view) {
        return view.minScale;
    }

    public float getScale() {
        scaleMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Zooms a step a frame around (x, y) until targetScale is reached.
     */
    public class AutoScaleRunnable implements Runnable {
        private static final float BIGGER = 1.07f;
        private static final float SMALLER = 0.93f;
        private final float targetScale;
        private final float x;
        private final float y;
        private final float step;

        public AutoScaleRunnable(float targetScale, float x, float y) {
            this.targetScale = targetScale;
            this.x = x;
            this.y = y;
            step = getScale() < targetScale ? BIGGER : SMALLER;
        }

        @Override
        public void run() {
            scaleMatrix.postScale(step, step, x, y);
            float scale = getScale();
            if ((step > 1 && scale < targetScale) || (step < 1 && scale > targetScale)) {
                setImageMatrix(scaleMatrix);
                postDelayed(this, 16);
            } else {
                float last = targetScale / scale;
                scaleMatrix.postScale(last, last, x, y);
                setImageMatrix(scaleMatrix);
                animating = false;
            }
        }
    }
}
