/*
 * Draws a copy of the nearest group row at or above the first visible item over the top of a
 * RecyclerView whose adapter is a PinnedExpandAdapter, so the current group header stays pinned
 * while its children scroll. onDrawOver finds that group position with findPinnedPosition, creates
 * and binds a fresh view holder for it, and measures it with layoutPinnedView. It then shifts the
 * header up when the next group row pushes into it. Each draw stores the pinned position and
 * visible rectangle in public fields, which getPinnedPosition and getPinnedRect return; both
 * reflect the last frame drawn.
 */
package cn.callalin.android.mars.coach.common.recycle_view;

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.coach.business.main.inquiry.adapter.PinnedExpandAdapter;
import cn.callalin.android.mars.uicore.view.PinnedHeaderDecoration;

public class PinnedDecoration extends RecyclerView.ItemDecoration implements PinnedHeaderDecoration {

    // 缓存基础数据
    public Rect pinnedRect = null;
    /**
     * -1 means no group row lies at or above the first visible item.
     */
    public int pinnedPosition = -1; // pinnedRect范围内的ViewHolder position


    /**
     * Reserves no space, because the pinned view is painted over the list instead of between
     * items.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // nothing to do
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Other adapter types or an empty list return here, leaving the cached position and rect
        // from the previous draw untouched.
        if (!(parent.getAdapter() instanceof PinnedExpandAdapter)
                || parent.getChildCount() <= 0) {
            return;
        }
        // 获取第一个可见的view
        PinnedExpandAdapter adapter = (PinnedExpandAdapter) parent.getAdapter();
        View firstChild = parent.getChildAt(0);
        int firstChildPosition = parent.getChildAdapterPosition(firstChild);
        // Example: with group rows at 0 and 5 and first visible position 7, the result is 5.
        int pinnedPosition = findPinnedPosition(firstChildPosition, adapter);

        this.pinnedPosition = pinnedPosition;
        if (pinnedPosition == -1) { // not found GroupView
            pinnedRect = null;
            return;
        }

        // A new holder is created and bound on every draw, so the pinned view is a detached copy
        // and never one of the RecyclerView's children.
        BaseItemAdapter.ItemViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(pinnedPosition));
        adapter.onBindViewHolder(holder, pinnedPosition);
        View pinnedView = holder.itemView;

        layoutPinnedView(pinnedView, parent);

        int paddingLeft = 0;
        int paddingTop = 0;

        // 查找出 即将 pinnedView、即将离开界面的 GroupView
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(view);

            if (adapter.isGroupPosition(childPosition)) {
                int top = parent.getChildAt(i).getTop();
                int bottom = pinnedView.getHeight();
                // A group row whose top lies strictly between 0 and the pinned height overlaps the
                // header. For a 40 px header and a top of 25, the offset becomes -15, moving the
                // header 15 px up. If several rows match, the last one checked wins.
                if (top < bottom && top > 0) {
                    // childPosition指向的GroupView 即将与 pinnedView、即将离开界面
                    paddingTop = top - bottom;
                }
            }
        }

        int count = c.save();
        // The clip is applied in translated coordinates, so it follows the shifted header;
        // restoreToCount afterwards keeps the translation and clip away from later drawing.
        c.translate(paddingLeft, paddingTop);
        c.clipRect(0, 0, parent.getWidth(), pinnedView.getMeasuredHeight());
        pinnedView.draw(c);
        c.restoreToCount(count);

        // cache data
        if (this.pinnedRect == null) {
            this.pinnedRect = new Rect();
        }
        // The height includes the negative offset, so in the example above the cached rect is 25
        // px tall, matching the part of the header still on screen.
        this.pinnedRect.set(0, 0, parent.getWidth(), pinnedView.getMeasuredHeight() + paddingTop);
    }

    @Override
    public int getPinnedPosition() {
        return pinnedPosition;
    }

    @Override
    public Rect getPinnedRect() {
        return pinnedRect;
    }


    /**
     * 调整并布局 pinnedView
     */
    private void layoutPinnedView(View view, RecyclerView parent) {
        // Measurement and layout run only while the view has a layout request pending.
        if (view.isLayoutRequested()) {
            int widthSpec;
            int heightSpec;
            ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The holder view must carry layout params, and the cast above also requires them to
            // be RecyclerView.LayoutParams.
            if (lp == null) {
                // pinnedView 没有layoutParams
                throw new NullPointerException("PinnedHeaderItemDecoration");
            }
            // pinnedView layoutParams W(width) concern
            widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth() - lp.leftMargin - lp.rightMargin, View.MeasureSpec.EXACTLY);

            // pinnedView layoutParams H(height) concern
            if (lp.height > 0) {
                // A positive layout height is used exactly; wrap_content, match_parent and 0 fall
                // through to UNSPECIFIED, so the view takes its own height.
                heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
            } else {
                heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }

            view.measure(widthSpec, heightSpec);
            // Laid out at the origin; onDrawOver positions it through canvas translation instead.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    }

    /**
     * 寻找离childPosition最近的Position
     */
    private int findPinnedPosition(int childPosition, PinnedExpandAdapter adapter) {
        int pinnedPosition = -1;
        // Scans backwards from the first visible position; a position of -1 skips the loop and
        // yields -1.
        for (int i = childPosition; i >= 0; i--) {
            if (adapter.isGroupPosition(i)) { // 寻找pinnedView
                pinnedPosition = i; // pinnedView 的position
                break;
            }
        }

        return pinnedPosition;
    }
}
