package cn.callalin.android.saturn.core.topiclist.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;

/**
 * The images of a topic or reply: a grid of up to nine cells, or one image sized alone, with a
 * badge that counts the images the grid can't show.
 */
public class TopicMediaImageVideoView extends FrameLayout {
    private static final int CELLS = 9;
    private static final int COLUMNS = 3;

    private final ImageGrid imageGrid;
    private final CallalinImageView singleImageView;
    private final View imageCountBg;
    private final TextView imageCount;

    public TopicMediaImageVideoView(Context context) {
        super(context);
        imageGrid = new ImageGrid(context);
        addView(imageGrid);
        singleImageView = new CallalinImageView(context);
        addView(singleImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        imageCountBg = new View(context);
        imageCountBg.setBackgroundColor(0x80000000);
        addView(imageCountBg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        imageCount = new TextView(context);
        imageCount.setTextColor(Color.WHITE);
        addView(imageCount, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public ImageGrid getImageGrid() {
        return imageGrid;
    }

    public CallalinImageView getSingleImageView() {
        return singleImageView;
    }

    public View getImageCountBg() {
        return imageCountBg;
    }

    public TextView getImageCount() {
        return imageCount;
    }

    /**
     * Nine square image cells, three to a row across the width.
     */
    public static class ImageGrid extends ViewGroup {
        private int itemSize;

        public ImageGrid(Context context) {
            super(context);
            for (int i = 0; i < CELLS; i++) {
                addView(new CallalinImageView(context));
            }
        }

        /** The side of one cell, in pixels; 0 before the grid is measured. */
        public int getItemSize() {
            return itemSize;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            itemSize = (width - getPaddingLeft() - getPaddingRight()) / COLUMNS;
            int shown = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    child.measure(MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY));
                    shown++;
                }
            }
            int rows = (shown + COLUMNS - 1) / COLUMNS;
            setMeasuredDimension(width, rows * itemSize + getPaddingTop() + getPaddingBottom());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int index = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    int left = getPaddingLeft() + (index % COLUMNS) * itemSize;
                    int top = getPaddingTop() + (index / COLUMNS) * itemSize;
                    child.layout(left, top, left + itemSize, top + itemSize);
                    index++;
                }
            }
        }
    }
}
