/*
 * Lets the user long-press a grid item and drag a floating snapshot of it while the adapter
 * reorders items under the finger. The long-click listener copies the item's drawing cache into a
 * bitmap. It adds that bitmap as an ImageView overlay window through WindowManager, centred on the
 * raw point recorded at ACTION_DOWN, and then calls hideView. onTouchEvent moves the overlay on
 * each ACTION_MOVE and calls moveItem when the item under the finger changes. On ACTION_UP or
 * ACTION_CANCEL it removes the overlay and calls onDragEnd. The dragging flag, dragPosition and
 * the overlay's tag are the state these two paths share.
 */
package cn.callalin.android.mars.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import cn.callalin.android.core.utils.Logger;

/**
 * 可拖拽的 GridView
 *
 * Adapter 需要实现这个接口
 * @see DragGridView.Draggable
 */
public class DragGridView extends GridView {

    /**
     * The adapter's contract. hideView gets the long-pressed position when a drag starts. moveItem
     * runs each time the finger enters another item. onDragEnd runs on ACTION_UP or ACTION_CANCEL.
     */
    public interface Draggable {
        void onDragEnd();
        void hideView(int pos);
        void moveItem(int oldPosition, int newPosition);
    }

    /**
     * Optional observer; onDragStart fires on every ACTION_MOVE during a drag rather than once,
     * and onDragEnd fires after the overlay has been removed.
     */
    public interface DragListener {
        void onDragEnd();
        void onDragStart();
    }

    /**
     * These tag values record whether the overlay is currently attached to the window manager, so
     * removeView is only called on an attached view.
     */
    private static final int TAG_SHOWN = 1;         // 标识拖拽蒙板显示的
    private static final int TAG_HIDDEN = 0;        // 标识拖拽蒙板隐藏的
    /**
     * For example, a 100 x 80 px snapshot gets a 110 x 88 px overlay window.
     */
    private static final float SCALE_FACTOR = 1.1F; // 蒙板大小与原来的变大的比率

    // 拖拽相关的一些成员
    private ImageView dragImageView;
    private WindowManager.LayoutParams dragLayoutParams;
    private WindowManager windowManager;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used to centre the overlay when the long
     * press fires, since the long click itself carries no coordinates.
     */
    private int downX, downY;
    private boolean dragging = false;
    /**
     * Position the dragged item currently occupies; it is -1 before any drag and is updated after
     * each moveItem, so the next swap starts from there.
     */
    private int dragPosition = -1;

    /**
     * False by default, so long presses do nothing until setDraggable(true) is called.
     */
    private boolean draggable;

    private DragListener dragListener;

    public DragGridView(Context context) {
        super(context);
        initDragView(null, 0);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragView(attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDragView(attrs, defStyle);
    }

    /**
     * 设置是否可拖动
     */
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // instanceof is false for null, so passing null also throws; every later cast of
        // getAdapter to Draggable relies on this check.
        if (!(adapter instanceof Draggable)) {
            throw new IllegalArgumentException("DragGridView 的 Adpater 必须实现 Draggable 接口");
        }
        super.setAdapter(adapter);
    }

    /**
     * 初始化拖拽相关组件
     */
    private void initDragView(AttributeSet attrs, int defStyle) {
        // 设置监听器
        setOnItemLongClickListener(onItemLongClickListener);

        // 初始化拖动相关变量
        dragImageView = new ImageView(getContext());
        dragImageView.setTag(TAG_HIDDEN);
        dragLayoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 长按监听
     * 按下后拖动视图置顶,并显示当前拖动的视图
     */
    private OnItemLongClickListener onItemLongClickListener = new OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // When dragging is off the press is still consumed, because the method returns true
            // below.
            if (draggable) {
                // 初始化拖动图标 ------------------------------------------
                dragPosition = position;

                // 先关闭上一次的缓存，确保下次显示的图形为最新
                view.destroyDrawingCache();
                view.setDrawingCacheEnabled(true);

                // 新建图标
                Bitmap dragBitmap = Bitmap.createBitmap(view.getDrawingCache());
                dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT; // 设置重力位置为左上.
                dragLayoutParams.width = (int) (dragBitmap.getWidth() * SCALE_FACTOR);
                dragLayoutParams.height = (int) (dragBitmap.getHeight() * SCALE_FACTOR);
                // Centres the enlarged overlay on the press point: with downX 300 and a width of
                // 110, the window's left edge is at 245.
                dragLayoutParams.x = downX - dragLayoutParams.width / 2;
                dragLayoutParams.y = downY - dragLayoutParams.height / 2;
                // FLAG_NOT_TOUCHABLE lets touches pass through the overlay to this grid, which is
                // what keeps onTouchEvent receiving the moves.
                dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON // 保持屏幕不锁屏
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
                dragLayoutParams.format = PixelFormat.TRANSLUCENT; // 透明度
                dragLayoutParams.windowAnimations = 0;

                // 清理上次图标
                if ((Integer) dragImageView.getTag() == TAG_SHOWN) {
                    // Covers an overlay that is still attached from an earlier drag, for example
                    // when no up or cancel event reached this view.
                    windowManager.removeView(dragImageView); // 移除拖动图标
                    dragImageView.setTag(TAG_HIDDEN);
                }
                dragImageView.setImageBitmap(dragBitmap); // 加载截图
                windowManager.addView(dragImageView, dragLayoutParams); // 添加拖动图标
                dragImageView.setTag(TAG_SHOWN); // 标记为已显示

                // 设置相关变量状态
                dragging = true; // 开始拖动

                // 隐藏当前视图
                ((Draggable) getAdapter()).hideView(position);
            }

            // Returning true consumes the long click, so no item click follows it.
            return true;
        }
    };

    /**
     * 监听触屏事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 记录按下的位置
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        }
        // 开始拖动
        else if (event.getAction() == MotionEvent.ACTION_MOVE && dragging) {
            if (dragListener != null) {
                dragListener.onDragStart();
            }
            Logger.d("TAG", "xy = " + event.getRawX() + " " + event.getRawY());
            // The overlay follows raw screen coordinates, while pointToPosition below needs
            // coordinates local to this grid, which is why it uses getX and getY.
            dragLayoutParams.x = (int) (event.getRawX() - dragImageView.getWidth() / 2);
            dragLayoutParams.y = (int) (event.getRawY() - dragImageView.getHeight() / 2);
            windowManager.updateViewLayout(dragImageView, dragLayoutParams); // 更新图层

            // 执行交换
            int tempPos = pointToPosition((int) event.getX(), (int) event.getY());
            // Both INVALID_POSITION (the finger is over a gap or outside the items) and the item's
            // own position skip the swap.
            if (tempPos != AdapterView.INVALID_POSITION && tempPos != dragPosition) {
                ((Draggable) getAdapter()).moveItem(dragPosition, tempPos);
                dragPosition = tempPos;
            }
        }
        // 拖动完成
        else if ((event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) && dragging) {
            // 通知 Adapter 拖动结束
            ((Draggable) getAdapter()).onDragEnd();

            // 移除拖动图标
            if ((Integer) dragImageView.getTag() == TAG_SHOWN) {
                windowManager.removeView(dragImageView); // 移除视图
                dragImageView.setTag(TAG_HIDDEN);
            }

            dragging = false; // 拖动结束

            if (dragListener != null) {
                dragListener.onDragEnd();
            }
        }

        // Every event also reaches GridView's own handling, including the events that arrive
        // during a drag.
        return super.onTouchEvent(event);
    }
}
