/*
 * Draws group header bars for a list whose items are grouped by a string id from the callback.
 * getItemOffsets reserves sectionHeight above the first item of each group. onDrawOver paints a
 * header over the items for each visible group and keeps the topmost header pinned at the top
 * until the next group's item pushes it up. A group id of "-1" marks items that get no header and
 * no offset.
 */
package cn.callalin.android.mars.refactor.common.recycle_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.R;

import java.util.List;

/**
 * 头部悬浮背景及标题设置
 */
public class SectionDecoration<T extends FirstLetterProvider> extends RecyclerView.ItemDecoration {
    private static final String TAG = "SectionDecoration";
    private DecorationCallback callback;
    private TextPaint textPaint;
    private Paint paint;

    private int textPadding;
    private int sectionHeight;
    /**
     * Holds the caller's list and is indexed by adapter position in getItemOffsets. An empty first
     * letter there removes that item's header space.
     */
    private List<T> dataList;
    private Context context;

    private Paint.FontMetrics fontMetrics;

    /**
     * @param callback 回调给外部，获取信息
     */
    public SectionDecoration(List<T> dataList, Context context, DecorationCallback callback) {
        this.dataList = dataList;
        this.callback = callback;
        this.context = context;
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.empty_color));

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DisplayUtils.dip2px(14.0F));
        textPaint.setColor(context.getResources().getColor(R.color.mars__black_333333));
        textPaint.setTextAlign(Paint.Align.LEFT);
        fontMetrics = new Paint.FontMetrics();

        // Header height and text inset are converted from dp once here and then used by both the
        // offset pass and the draw pass.
        sectionHeight = DisplayUtils.dip2px(21.0F);
        textPadding = DisplayUtils.dip2px(5.0F);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int count = state.getItemCount();
        final int childCount = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        View child;
        int position;
        int viewBottom;
        float top;
        String preCategoryName = "-1";
        int lastViewCategory;
        String categoryName;
        String upperCategoryName;
        float textLineHeight = textPaint.getTextSize() + fontMetrics.descent;

        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            position = parent.getChildAdapterPosition(child);

            lastViewCategory = position;

            categoryName = callback.getGroupId(lastViewCategory);

            // 非分类 与前一个categoryName 相同，不处理
            if (categoryName.equals("-1") || categoryName.equals(preCategoryName)) {
                preCategoryName = categoryName;
                continue;
            }

            upperCategoryName = callback.getGroupTitle(lastViewCategory).toUpperCase();
            // 分类内容为空，不处理
            if (TextUtils.isEmpty(upperCategoryName)) {
                preCategoryName = categoryName;
                continue;
            }

            viewBottom = child.getBottom();
            // Clamping to sectionHeight keeps the header of a child that has scrolled above the
            // top pinned between 0 and sectionHeight.
            top = Math.max(sectionHeight, child.getTop());

            // If the next adapter item starts another group and this child's bottom is above the
            // pinned position, the header follows the bottom upward. With sectionHeight 60, top
            // -40 and bottom 30, top becomes 30 and the bar runs from -30 to 30.
            if (position + 1 < count) {//数组会越界
                int nextCategoryId = lastViewCategory + 1;
                String nextCategoryName = callback.getGroupId(nextCategoryId);
                if (!TextUtils.equals(nextCategoryName, categoryName)  //下一个和当前不一样
                        && viewBottom < top) {//当前尚有显示的距离
                    top = viewBottom;
                }
            }

            c.drawRect(left, top - sectionHeight, right, top, paint);
            // The text starts two insets from the left padding, with its baseline one inset above
            // the bar's bottom.
            c.drawText(upperCategoryName, textPadding * 2 + left, top - textPadding, textPaint);

            preCategoryName = categoryName;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(child);
        Logger.i(TAG, "getItemOffsets：" + pos);
        if (callback.getGroupId(pos).equals("-1")) return;
        // Only the first item of each group gets the header space, and every other grouped item
        // gets a top of 0.
        if (pos == 0 || isFirstInGroup(pos)) {//只设置粘性头部
            outRect.top = sectionHeight;
            if ("".equals(dataList.get(pos).getFirstLetter())) {
                outRect.top = 0;
            }
        } else {
            outRect.top = 0;
        }
    }

    /**
     * 判断是不是组中的第一个位置
     * 根据前一个组名，判断当前是否为新的组
     */
    private boolean isFirstInGroup(int pos) {
        // Compares the group ids of this position and the previous one, so a group is a run of
        // equal ids.
        if (pos == 0) {
            return true;
        } else {
            String preGroupId = callback.getGroupId(pos - 1);
            String groupId = callback.getGroupId(pos);
            return !preGroupId.equals(groupId);
        }
    }

    public interface DecorationCallback {
        String getGroupId(int position);

        String getGroupTitle(int position);
    }
}
