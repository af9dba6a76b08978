/*
 * Turns taps and long presses on a RecyclerView into item callbacks by feeding each intercepted
 * touch event to a GestureDetectorCompat. The detector finds the child view under the gesture and
 * reports it together with its adapter position. onInterceptTouchEvent always returns false, so
 * touches still reach the children and the RecyclerView's own scrolling.
 */
package cn.callalin.android.mars.coach.common.recycle_view;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ItemClickListener extends RecyclerView.SimpleOnItemTouchListener {

    /**
     * Public and read at gesture time, so replacing it takes effect for the next gesture; while it
     * is null, gestures are ignored.
     */
    public OnItemClickListener onItemClickListener;
    public GestureDetectorCompat gestureDetector;

    public ItemClickListener(final RecyclerView recyclerView, final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (view != null && ItemClickListener.this.onItemClickListener != null) {
                    // The position can be RecyclerView.NO_POSITION (-1) for a child that has no
                    // adapter position.
                    ItemClickListener.this.onItemClickListener.onItemLongClick(view, recyclerView.getChildAdapterPosition(view));
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (view != null && ItemClickListener.this.onItemClickListener != null) {
                    ItemClickListener.this.onItemClickListener.onItemClick(view, recyclerView.getChildAdapterPosition(view));
                }
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    public interface OnItemClickListener {
        /**
         * @param view     点击的view
         * @param position 点击的位置
         */
        void onItemClick(View view, int position);

        /**
         * @param view     长按的view
         * @param position 长按的位置
         */
        void onItemLongClick(View view, int position);
    }

}
