// Replacement for the ParallaxBackLayout library (not served): a layout put around an activity's
// content that lets the user drag the page to the right from its left edge. The page behind is
// drawn in the room the page leaves, moving slower than it; a page dragged far enough or flung
// slides out and its activity finishes, else it slides back.
package com.github.anzewei.parallaxbacklayout.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.anzewei.parallaxbacklayout.ParallaxBack;

public class ParallaxBackLayout extends FrameLayout {

    /** The page behind: whether there is one, and how to draw it. */
    public interface IBackgroundView {
        boolean canGoBack();

        void draw(Canvas canvas);
    }

    /** Moves the canvas before the page behind is drawn on it. */
    public interface LayoutTransform {
        void transform(Canvas canvas, ParallaxBackLayout layout, View child);
    }

    /** Past this part of the width a released page slides out. */
    private static final float FINISH_FRACTION = 0.4f;
    /** The page behind starts this part of the width to the left. */
    private static final float PARALLAX_FRACTION = 1f / 3;
    private static final int SHADE_ALPHA = 0x99;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    private IBackgroundView backgroundView;
    private LayoutTransform transform;
    private boolean enableGesture = true;
    private int edgeFlag;
    private int edgeMode = ParallaxBack.EdgeMode.EDGE.getValue();
    private int contentLeft;

    public ParallaxBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        setEdgeFlag(ParallaxBack.Edge.LEFT.getValue());
    }

    public void setEdgeFlag(int edgeFlag) {
        this.edgeFlag = edgeFlag;
        dragHelper.setEdgeTrackingEnabled(edgeFlag);
    }

    public void setEdgeMode(int edgeMode) {
        this.edgeMode = edgeMode;
    }

    /** Sets the layout type (the parallax one is kept) and a transform; null keeps the parallax. */
    public void setLayoutType(int layoutType, LayoutTransform transform) {
        this.transform = transform;
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void setBackgroundView(IBackgroundView backgroundView) {
        this.backgroundView = backgroundView;
    }

    /** Moves the activity's content into this layout and puts this layout in its place. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child == content && contentLeft > 0 && backgroundView != null && backgroundView.canGoBack()) {
            int save = canvas.save();
            canvas.clipRect(0, 0, contentLeft, getHeight());
            if (transform != null) {
                transform.transform(canvas, this, child);
            } else {
                canvas.translate((contentLeft - getWidth()) * PARALLAX_FRACTION, 0);
            }
            backgroundView.draw(canvas);
            canvas.restoreToCount(save);
            int alpha = (int) (SHADE_ALPHA * (1 - (float) contentLeft / getWidth()));
            save = canvas.save();
            canvas.clipRect(0, 0, contentLeft, getHeight());
            canvas.drawColor(Color.argb(alpha, 0, 0, 0));
            canvas.restoreToCount(save);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            boolean fromEdge = edgeMode != ParallaxBack.EdgeMode.EDGE.getValue()
                    || dragHelper.isEdgeTouched(edgeFlag, pointerId);
            return enableGesture && child == content && fromEdge
                    && backgroundView != null && backgroundView.canGoBack();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            invalidate();
            if (left >= getWidth() && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean out = xvel > dragHelper.getMinVelocity() || releasedChild.getLeft() > getWidth() * FINISH_FRACTION;
            dragHelper.settleCapturedViewAt(out ? getWidth() : 0, 0);
            invalidate();
        }
    }
}
