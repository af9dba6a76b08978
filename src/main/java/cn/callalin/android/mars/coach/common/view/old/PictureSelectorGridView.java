/*
 * A grid that sizes itself to show every row at once instead of scrolling. After the normal
 * measure pass it splits the measured width into equal square cells separated by spaceWidth and
 * stores that width for getItemWidth. It then sets its own height to fit all rows of the adapter.
 */
package cn.callalin.android.mars.coach.common.view.old;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;

public class PictureSelectorGridView extends GridView {

    /**
     * Gap in pixels between cells, used only in this view's size math; a change takes effect at
     * the next measure pass.
     */
    public int spaceWidth = 2;
    public float itemWidth = 0f;

    public PictureSelectorGridView(Context context) {
        super(context);
    }

    public PictureSelectorGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureSelectorGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PictureSelectorGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public float getItemWidth() {
        return itemWidth;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no adapter or no items, the size from GridView's own measure is kept and itemWidth
        // keeps its last value.
        if (getAdapter() == null || getAdapter().getCount() <= 0) {
            return;
        }
        // 按列数和间距算出每项宽度，高度撑开以容纳所有行
        final int columnNum = getNumColumns();
        // Float division: a width of 1000, 3 columns and spacing 2 give (1000 - 4) / 3 = 332.0.
        itemWidth = (getMeasuredWidth() - (columnNum - 1) * spaceWidth) / (columnNum + 0.0f);
        // Rows are rounded up: 7 items in 3 columns give 2 rows plus 1 for the remainder, so 3
        // rows.
        int rowNum = getAdapter().getCount() / columnNum;
        if (getAdapter().getCount() % columnNum != 0) {
            rowNum += 1;
        }
        // Cells are treated as squares: the example above gives 332 * 3 + 2 * 2 = 1000 pixels of
        // height.
        setMeasuredDimension(getMeasuredWidth(), (int) (itemWidth * rowNum + (rowNum - 1) * spaceWidth));
    }

    public void setSpaceWidth(int spaceWidth) {
        this.spaceWidth = spaceWidth;
    }
}
