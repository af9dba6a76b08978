/*
 * Draws a coloured letter band above each group of items in a RecyclerView and keeps the band of
 * the topmost group at the top while scrolling. Grouping comes entirely from DecorationCallback:
 * adjacent positions with equal group ids form one group, and the id "-1" means no band.
 * getItemOffsets opens a gap of headerHeight above each group's first item. onDrawOver paints the
 * band and its upper-cased title into that gap, or at the top of the list for a group that has
 * partly scrolled away. The paints and sizes are built once in init from the supplied context.
 */
package cn.callalin.android.mars.coach.common.recycle_view;

import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.Logger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import cn.callalin.android.mars.coach.R;

import java.util.List;

/**
 * 字母索引 SectionDecoration
 */
public class SectionDecoration<T extends FirstLetterProvider> extends RecyclerView.ItemDecoration {
    public static final String TAG = "SectionDecoration";
    //色块高21dp
    public int headerHeight;
    //title padding 左边缘距
    public int textPadding;

    public Paint paint;
    public TextPaint textPaint;
    /**
     * underlying data数据
     */
    public List<T> dataList;
    /**
     * 分组接口
     */
    public DecorationCallback callback;
    public Context context;

    public SectionDecoration(List<T> dataList, Context context, DecorationCallback callback) {
        this.dataList = dataList;
        this.callback = callback;
        // context must be assigned before init runs, because init reads colours from its
        // resources.
        this.context = context;
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.asmw__bg_section));

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.dip2px(14.0F));
        textPaint.setColor(context.getResources().getColor(R.color.asmw__bg_white_alpha50));
        textPaint.setTextAlign(Paint.Align.LEFT);

        headerHeight = DensityUtils.dip2px(21.0F);
        textPadding = DensityUtils.dip2px(5.0F);
    }

    /**
     * 如果是组头 赋值 top padding, 否则 top = 0
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This adapter position indexes both the callback and dataList, so dataList has to line up
        // with the adapter's items.
        int pos = parent.getChildAdapterPosition(view);
        Logger.i(TAG, "getItemOffsets：" + pos);
        // "-1"是无效组头
        String groupId = callback.getGroupId(pos);
        // Items in the "-1" group get no gap from this method.
        if (groupId.equals("-1")) return;
        if (pos == 0 || isGroupStart(pos)) {
            // 如果是组头 留出色块高度单位
            outRect.top = headerHeight;
            // An empty first letter in the data item cancels the gap even at a group start.
            if ("".equals(dataList.get(pos).getFirstLetter())) {
                // 无标头 置0
                outRect.top = 0;
            }
        } else {
            // 否则 top置0
            outRect.top = 0;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int itemCount = state.getItemCount();
        final int childCount = parent.getChildCount();

        final int pLeft = parent.getPaddingLeft();
        final int pRight = parent.getWidth() - parent.getPaddingRight();

        // Tracks the previous visible child's group, so only the first visible child of each group
        // draws a band.
        String preGroupName = "-1";
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // 过滤无效组头
            String groupId = callback.getGroupId(position);
            if (!groupId.equals("-1") && !groupId.equals(preGroupName)) {
                // 获取组头 text
                String textLine = callback.getGroupTitle(position).toUpperCase();
                // A group with an empty title draws nothing, but it still counts as seen through
                // preGroupName.
                if (!TextUtils.isEmpty(textLine)) {
                    int viewBottom = child.getBottom();
                    // Never lower than headerHeight, so the band of a group whose first item has
                    // scrolled off stays at the top of the list.
                    float top = Math.max(headerHeight, child.getTop());
                    // When this child is the last of its group, the band is capped at the child's
                    // bottom, which pushes it up as the group leaves. Example with headerHeight 63
                    // px: a top of -100 and a bottom of 40 give max(63, -100) = 63, then 40, so
                    // the band spans -23 to 40.
                    if (position + 1 < itemCount && !TextUtils.equals(callback.getGroupId(position + 1), groupId)) {
                        //向上推动 headerView
                        float offset = viewBottom;
                        if (offset < top) top = offset;
                    }

                    // 色块
                    c.drawRect(pLeft, top - headerHeight, pRight, top, paint);

                    // title
                    c.drawText(textLine, pLeft + textPadding * 2, top - textPadding, textPaint);
                }
            }
            preGroupName = groupId;
        }
    }

    /**
     * Determines whether position is the first item of its group
     *
     * @param position position, might be invalid
     * @return true if the group differs from the previous position's group
     */
    private boolean isGroupStart(int position) {
        // Position 0 always starts a group; any other position starts one when its group id
        // differs from the one before it.
        if (position == 0) return true;
        String groupId = callback.getGroupId(position - 1);
        String nextGroupId = callback.getGroupId(position);
        return (!groupId.equals(nextGroupId));
    }

    /**
     * 获取组头Id, 获取title title在更上层实现
     * 用于区分组头
     */
    public interface DecorationCallback {
        /**
         * Returns the id shared by consecutive items of one group; "-1" marks an item without a
         * header. Ids are compared with equals, so this must not return null.
         */
        String getGroupId(int position);

        /**
         * Returns the text drawn in the band; it is upper-cased before drawing, and an empty title
         * suppresses the band.
         */
        String getGroupTitle(int position);
    }

}
