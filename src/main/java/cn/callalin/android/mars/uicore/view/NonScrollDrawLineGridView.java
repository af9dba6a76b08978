/*
 * A GridView that asks for its full content height so all rows are shown instead of scrolling, and
 * draws cell dividers over its children. dispatchDraw takes the column count from the first
 * child's width, then gives each cell a right and a bottom line, leaving out the bottom in the
 * last column and the bottom in a partial last row. Empty slots after the last item get extra
 * vertical lines. setDrawLine turns the lines on or off and redraws.
 */
package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import cn.callalin.android.mars.R;

public class NonScrollDrawLineGridView extends GridView {
    private Paint paint;
    private boolean drawLines=true;

    public NonScrollDrawLineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When visible, the height spec becomes AT_MOST with Integer.MAX_VALUE >> 2, the largest
        // size a MeasureSpec can hold, so the grid measures every row; when not visible the
        // parent's spec is used as given.
        int expandSpec = heightMeasureSpec;
        // 如果有这一行，则该控件可以全部显示
        if (getVisibility()==View.VISIBLE)
            expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Stroke style with the default divider color from resources.
     */
    private void init() {
        //设置画笔
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        //默认分割线颜色
        paint.setColor(this.getContext().getResources().getColor(R.color.mars__default_divider_color));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if(drawLines){
            // Lines are drawn only when a first child exists; its width is taken as the column
            // width.
            View childView = this.getChildAt(0);
            if (childView!=null){
                int columnWidth = childView.getWidth();
                int totalWidth = this.getWidth();
                // Example: grid 300 wide with 100-wide cells gives 3 columns.
                int columnCount = totalWidth/columnWidth;
                View cellView;
                int childCount =getChildCount(); //item的总数
                for (int i = 0; i < childCount; i++) {
                    cellView = getChildAt(i);
                    // Example with 3 columns and 7 items: items 3 and 6 are in the last column and
                    // get only a bottom line.
                    if ((i + 1) % columnCount == 0) {//最后一列，只画横线
                        //画底部
                        canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), paint);
                    } else if ((i + 1) > (childCount - (childCount % columnCount))) {//最后一行，只画竖线
                        //画右边
                        canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), paint);
                    } else {//非最后一列，最后一行
                        // Inner cells get both the right and the bottom line; in a full last row
                        // this branch also runs, so those cells get a bottom line too.
                        canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), paint);
                        canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), paint);
                    }
                }
                // With 7 items in 3 columns, 7 % 3 = 1, so 2 slots are empty.
                if (childCount % columnCount != 0) {//如果不是整行
                    for (int j = 0; j < (columnCount - (childCount % columnCount)); j++) {
                        //获取最后一个Item
                        View lastChildView = getChildAt(childCount - 1);
                        // Draws vertical lines at the right edge of the last item and one cell
                        // width further for each extra empty slot, in the last item's row.
                        canvas.drawLine(lastChildView.getRight() + lastChildView.getWidth() * j, lastChildView.getTop(), lastChildView.getRight() + lastChildView.getWidth() * j, lastChildView.getBottom(), paint);
                    }
                }
            }
        }
    }

    /**
     * Redraws at once so the change shows without waiting for a layout.
     */
    public void setDrawLine(boolean drawLine){
        this.drawLines = drawLine;
        invalidate();
    }


}
