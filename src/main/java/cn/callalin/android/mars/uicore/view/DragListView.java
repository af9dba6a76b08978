package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows can be dragged to a new place: the listener decides where a drag may start and
 * moves the data on each swap; the dragged row follows the finger as a picture of itself.
 */
public class DragListView extends ListView {

    public interface DragItemListener {
        void onPrepareDrag(View downView);

        boolean canStartDrag(View downView, int downX, int downY);

        Bitmap onCreateDragBitmap(View downView, Bitmap bm);

        /** Moves the data from one position to the other; true when it moved. */
        boolean shouldSwap(int fromPosition, int toPosition);
    }

    /** The listener the screens extend; the swap itself shows at once, the next layout moves the rows. */
    public abstract static class SimpleAnimationDragItemListener implements DragItemListener {
    }

    private DragItemListener dragItemListener;
    private Bitmap dragBitmap;
    private int dragPosition = INVALID_POSITION;
    private int touchOffsetY;
    private int dragY;

    public DragListView(Context context) {
        super(context);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragItemListener(DragItemListener listener) {
        this.dragItemListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && dragItemListener != null) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            int position = pointToPosition(x, y);
            View view = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            if (view != null && dragItemListener.canStartDrag(view, x, y)) {
                dragItemListener.onPrepareDrag(view);
                Bitmap snapshot = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(snapshot));
                dragBitmap = dragItemListener.onCreateDragBitmap(view, snapshot);
                dragPosition = position;
                touchOffsetY = y - view.getTop();
                dragY = y;
                view.setVisibility(INVISIBLE);
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                dragY = (int) ev.getY();
                int target = pointToPosition((int) ev.getX(), dragY);
                if (target != INVALID_POSITION && target != dragPosition && dragItemListener.shouldSwap(dragPosition, target)) {
                    dragPosition = target;
                    requestLayout();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                dragBitmap = null;
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setVisibility(VISIBLE);
                }
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (dragPosition != INVALID_POSITION) {
            hideDraggedRow();
        }
    }

    private void hideDraggedRow() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i + getFirstVisiblePosition() == dragPosition ? INVISIBLE : VISIBLE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, 0, dragY - touchOffsetY, null);
        }
    }
}
