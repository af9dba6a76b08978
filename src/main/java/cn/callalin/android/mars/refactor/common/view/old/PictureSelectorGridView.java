package cn.callalin.android.mars.refactor.common.view.old;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid that stretches to the full height of its content, so it does not scroll on its own, and
 * that exposes the item width it computed for image decoding.
 */
public class PictureSelectorGridView extends GridView {
    /**
     * Gap in pixels between columns and between rows; a new value is used on the next measure
     * pass.
     */
    private int spaceWidth = 2;
    private float itemWidth = 0;

    public PictureSelectorGridView(Context context) {
        super(context);
    }

    public PictureSelectorGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureSelectorGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public PictureSelectorGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public float getItemWidth() {
        return itemWidth;
    }

    public void setSpaceWidth(int spaceWidth) {
        this.spaceWidth = spaceWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getAdapter() != null && getAdapter().getCount() > 0) {
            int numCol = getNumColumns();
            // For example, a measured width of 320 with 4 columns and a gap of 2 gives (320 - 6) /
            // 4 = 78.5 per item.
            itemWidth = (getMeasuredWidth() - spaceWidth * (numCol - 1)) / (float) numCol;
            // Rows are count divided by columns, rounded up. For example, 5 items in 4 columns
            // give 1 row with a remainder, so 2 rows.
            int row = getAdapter().getCount() / numCol;
            if (getAdapter().getCount() % numCol != 0) {
                row++;
            }
            // Height is the row gaps plus square rows. Continuing the example, 2 * 1 + 2 * 78.5 =
            // 159 pixels.
            setMeasuredDimension(getMeasuredWidth(), (int) (spaceWidth * (row - 1) + row * itemWidth));
        }
    }
}
