/*
 * Turns touches on a RecyclerView into item click and long-click callbacks that carry the adapter
 * position of the child under the finger. Every intercepted event is fed to a gesture detector.
 * Its tap-up and long-press handlers find the child at the touch point and forward it to the
 * listener.
 */
package cn.callalin.android.mars.refactor.common.recycle_view;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 *  list的item点击事件监听器,配合 recyclerview工作
 */
public class ItemClickListener extends RecyclerView.SimpleOnItemTouchListener {
    private GestureDetectorCompat gestureDetector;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public ItemClickListener(final RecyclerView recyclerView, OnItemClickListener listener) {
        this.itemClickListener = listener;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());

                // A touch that lands between children finds no view and produces no callback.
                if (view != null && itemClickListener != null) {
                    itemClickListener.onItemClick(view, recyclerView.getChildAdapterPosition(view));
                }

                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (view != null && itemClickListener != null) {
                    itemClickListener.onItemLongClick(view, recyclerView.getChildAdapterPosition(view));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returns false after feeding the detector, so the gesture is observed without being taken
        // from the children or from scrolling.
        gestureDetector.onTouchEvent(e);
        return false;
    }
}
