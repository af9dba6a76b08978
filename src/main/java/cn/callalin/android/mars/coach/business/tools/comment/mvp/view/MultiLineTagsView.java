/*
 * Draws a list of text tags as rounded, bordered boxes that flow left to right and wrap onto new
 * rows, and reports taps on them. setTagList stores the strings and one RectF per tag, then
 * requests layout. onMeasure runs layoutTags, which places each rect, counts how many tags fit
 * within the line limit and sets the view's height. onDraw paints only that many tags from their
 * rects. onTouchEvent maps a tap to a rect index, marks it selected and notifies the listener.
 * tagList and tagRects are shared by index.
 */
package cn.callalin.android.mars.coach.business.tools.comment.mvp.view;

import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.mars.R2;

import java.util.ArrayList;
import java.util.List;

public class MultiLineTagsView extends View {

    public static final int TAG_LIMIT = 20;

    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    public interface OnFinishMeasureListener {
        void onFinishMeasure();
    }

    public final Paint fillPaint = new Paint();
    public final Paint borderPaint = new Paint();
    public final Paint textPaint = new Paint();
    /**
     * Parallel to tagList: rect i holds where tag i was placed by the last layout pass.
     */
    public List<RectF> tagRects = new ArrayList<>();
    public int measuredWidth;
    public int measuredHeight;
    /**
     * How many tags from the front of the list received a place in the last layout. onDraw stops
     * at this count.
     */
    public int visibleTagCount;
    /**
     * -1 means no tag is selected. layoutTags also compares against this index to decide whether
     * to keep placing tags past the line limit.
     */
    public int selectIndex = -1;
    public boolean collapseState = true;
    /**
     * Set to false by layoutTags when tags overflow tagMaxLineCount, and reset to true by
     * setTagList.
     */
    public boolean canShowAllTags = true;
    /**
     * When true, layoutTags skips the finish-measure callback.
     */
    public boolean suppressMeasureCallback = false;
    public int tagMaxLineCount;
    public int tagTextColor;
    public int tagBackgroundColor;
    public int tagBorderColor;
    public float tagBorderRadius;
    public float tagHorizontalPadding;
    public float tagVerticalPadding;
    public float tagMargin;
    public float tagTextSize;
    public Paint.FontMetricsInt fontMetrics;
    public Drawable tagClickedBackgroundDrawable;
    public int tagClickedBackgroundColor;
    public int tagClickedTextColor;
    public List<String> tagList;
    public OnTagClickListener onTagClickListener;
    public OnFinishMeasureListener onFinishMeasureListener;
    /**
     * When above zero, every tag gets an equal column width so this many fit on a row. Zero means
     * each tag is as wide as its text plus padding.
     */
    public int colCount;

    /**
     * Raw pixels, not scaled by screen density.
     */
    public int touchSlop = 10;
    public float downX = 0f;
    public float downY = 0f;
    private boolean dragged = false;

    public MultiLineTagsView(Context context) {
        super(context);
        init();
    }

    public MultiLineTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init so the paints pick up the configured colors and text
        // size. The one-argument constructor leaves all of them at zero.
        readAttributes(attrs);
        init();
    }

    private void readAttributes(AttributeSet attrs) {
        // Values are read by their position in the styleable array. Every color and dimension
        // defaults to 0, and the max line count defaults to 1.
        TypedArray a = getContext()
                .getTheme()
                .obtainStyledAttributes(attrs, R2.styleable.MultiLineTagsView, 0, 0);
        try {
            tagBorderColor = a.getColor(1, 0);
            tagBackgroundColor = a.getColor(0, 0);
            tagClickedBackgroundColor = a.getColor(3, 0);
            tagTextColor = a.getColor(11, 0);
            tagMaxLineCount = a.getInteger(10, 1);
            tagBorderRadius = a.getDimension(2, 0);
            tagHorizontalPadding = a.getDimension(7, 0);
            tagVerticalPadding = a.getDimension(13, 0);
            tagMargin = a.getDimension(9, 0);
            tagTextSize = a.getDimension(12, 0);
            colCount = a.getInteger(6, 0);
            tagClickedBackgroundDrawable = a.getDrawable(4);
            tagClickedTextColor = a.getColor(5, 0);
        } finally {
            // Recycling in finally returns the TypedArray even if one of the reads throws.
            a.recycle();
        }
    }

    private void init() {
        // Clears the will-not-draw flag so that onDraw is invoked for this view.
        setWillNotDraw(false);
        textPaint.setTextSize(tagTextSize);
        textPaint.setColor(tagTextColor);
        textPaint.setAntiAlias(true);
        // With centered alignment, the x passed to drawText is the horizontal middle of the tag.
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The metrics are taken once, at the text size set above, and both layout and drawing
        // reuse them.
        fontMetrics = textPaint.getFontMetricsInt();

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(tagBackgroundColor);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(tagBorderColor);
        borderPaint.setStrokeWidth(DensityUtils.dip2px(1));
        borderPaint.setAntiAlias(true);
    }

    /**
     * Returns the first rect whose edges, inclusive, contain the point, or -1 when none does.
     */
    private int findTagIndex(float x, float y) {
        int size = tagRects.size();
        for (int i = 0; i < size; i++) {
            RectF rect = tagRects.get(i);
            if (y >= rect.top && y <= rect.bottom
                    && x >= rect.left && x <= rect.right) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (CollectionUtils.isEmpty(tagList)) {
            return;
        }

        if (CollectionUtils.isEmpty(tagRects)) {
            return;
        }

        int size = tagList.size();
        for (int i = 0; i < size; i++) {
            // Rects beyond visibleTagCount were not placed by the last layout, so drawing stops
            // there.
            if (i >= visibleTagCount) break;

            String tag = tagList.get(i);
            RectF rectF = tagRects.get(i);

            // 绘制矩形
            if (selectIndex == i) {
                // The selected tag uses the clicked color when one is set, otherwise the normal
                // fill. The border is drawn over the fill, and the clicked drawable, if any, over
                // both.
                if (tagClickedBackgroundColor != 0) {
                    fillPaint.setColor(tagClickedBackgroundColor);
                } else {
                    fillPaint.setColor(tagBackgroundColor);
                }
                canvas.drawRoundRect(rectF, tagBorderRadius, tagBorderRadius, fillPaint);
                canvas.drawRoundRect(rectF, tagBorderRadius, tagBorderRadius, borderPaint);
                if (tagClickedBackgroundDrawable != null) {
                    tagClickedBackgroundDrawable.setBounds((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
                    tagClickedBackgroundDrawable.draw(canvas);
                }
            } else {
                fillPaint.setColor(tagBackgroundColor);
                canvas.drawRoundRect(rectF, tagBorderRadius, tagBorderRadius, fillPaint);
                canvas.drawRoundRect(rectF, tagBorderRadius, tagBorderRadius, borderPaint);
            }

            // A zero clicked text color means selection leaves the text color unchanged. The text
            // is then centered horizontally, with its baseline placed so the font's bottom sits
            // tagVerticalPadding above the rect's bottom.
            if (tagClickedTextColor != 0) {
                textPaint.setColor(selectIndex == i ? tagClickedTextColor : tagTextColor);
            } else {
                textPaint.setColor(tagTextColor);
            }
            // 绘制文本
            canvas.drawText(tag, rectF.left + (rectF.right - rectF.left) / 2, rectF.bottom - tagVerticalPadding - fontMetrics.bottom, textPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size of the width spec is used, whatever its mode. With tags present, both
        // dimensions are forced exactly to the layout result; otherwise default View measuring
        // applies.
        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);

        if (CollectionUtils.isNotEmpty(tagList)) {
            layoutTags(viewWidth);
            super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Requires tagRects to hold at least as many rects as tagList has tags, which setTagList
     * ensures. It resets the counters and walks the tags in order, placing each one.
     */
    private void layoutTags(int width) {
        measuredWidth = width;
        measuredHeight = 0;
        visibleTagCount = 0;

        float startX = getPaddingLeft();
        float startY = getPaddingTop();

        int lineCount = 1;
        int size = tagList.size();
        float height = 0;
        boolean needCheckOverMaxCount = true;
        for (int i = 0; i < size; i++) {
            String tag = tagList.get(i);
            RectF rectF = tagRects.get(i);

            float textWidth = textPaint.measureText(tag);
            float textHeight = fontMetrics.bottom - fontMetrics.top;

            // Free-flow width: the text width plus padding on both sides.
            float rectWidth = textWidth + tagHorizontalPadding * 2;
            if (colCount > 0) {
                // Example: width 400, no padding, tagMargin 10 and colCount 4 give (400 - 40) / 4
                // = 90 per column.
                rectWidth = (width - getPaddingLeft() - getPaddingRight() - tagMargin * colCount) / colCount;
                // Text too wide for its column is cut to its first four characters plus an
                // ellipsis, so "abcdefg" becomes "abcd…". The shortened string is written back
                // into tagList, which is the list the caller passed in.
                if (textWidth > rectWidth - tagHorizontalPadding * 2) {
                    int length = 4;
                    String limitStr = tag.substring(0, Math.min(length, tag.length()));
                    tag = limitStr + (tag.equals(limitStr) ? "" : "…");
                    tagList.set(i, tag);
                }
            }
            // Every tag reuses the height computed for the first one, so all rows share a single
            // height.
            float rectHeight = height == 0 ? textHeight + tagVerticalPadding * 2 : height; // 计算矩形高度
            height = rectHeight;

            // Wraps only when the tag is not first on its row and would cross the right padding.
            // In the column example, after three tags startX is 300 and 300 + 10 + 90 = 400 is not
            // over 400, so the fourth tag fits; after four tags, 400 + 100 > 400 forces a wrap.
            if (startX > getPaddingLeft() && startX + tagMargin + rectWidth + getPaddingRight() > width) { // 需要换行，重新计算起始位置和高度
                lineCount++;
                // On the first row past tagMaxLineCount, layout stops unless selectIndex is at
                // least i. In that case the check is switched off and every remaining tag is
                // placed, so the selection stays visible.
                if (needCheckOverMaxCount && lineCount > tagMaxLineCount) {
                    canShowAllTags = false;
                    if (i > selectIndex) {
                        break;
                    }
                    needCheckOverMaxCount = false; // 设置了默认选中项 则需要显示更多
                }
                startX = getPaddingLeft();
                startY += (rectHeight + tagMargin);
            }
            // In column mode the left edge moves in by tagMargin while the right edge does not. In
            // the example each box is 80 wide within its 100-pixel step, leaving a 20-pixel gap.
            rectF.left = startX + (colCount > 0 ? tagMargin : 0);
            rectF.top = startY;
            rectF.right = startX + rectWidth;
            rectF.bottom = rectF.top + rectHeight;

            startX += tagMargin + rectWidth; // 更新startX
            visibleTagCount++;
        }

        // 设置视图高度
        measuredHeight = (int) (startY + height + getPaddingBottom());

        // By this point the pass has settled canShowAllTags and the measured size.
        if (!suppressMeasureCallback && onFinishMeasureListener != null) {
            onFinishMeasureListener.onFinishMeasure();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onTagClickListener != null) {
            // Without a click listener, or with no tags, touches fall through to the default View
            // handling.
            if (CollectionUtils.isEmpty(tagList) || CollectionUtils.isEmpty(tagRects)) {
                return super.onTouchEvent(event);
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    dragged = false;
                    // Claiming the down event is what routes the later move and up events here.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Movement in any direction past touchSlop pixels ends the gesture.
                    if (Math.abs(event.getX() - downX) > touchSlop
                            || Math.abs(event.getY() - downY) > touchSlop) {
                        // The dragged flag makes the later up event end without a click.
                        dragged = true;
                        return false;
                    }
                    // Small moves fall through to the default handling.
                    break;
                case MotionEvent.ACTION_CANCEL:
                    return false;
                case MotionEvent.ACTION_UP:
                    if (dragged) {
                        return true;
                    }
                    float x = event.getX();
                    float y = event.getY();
                    int findIndex = findTagIndex(x, y);
                    // A tap outside every rect is still consumed but selects nothing.
                    if (findIndex < 0) {
                        return true;
                    }
                    RectF rect = tagRects.get(findIndex);
                    selectIndex = findIndex;
                    // Only the tapped tag's area is redrawn, and the listener receives the index
                    // into tagList.
                    invalidate((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
                    onTagClickListener.onTagClick(findIndex);
                    return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setTagList(List<String> tagList) {
        // Null or empty input is ignored and the earlier tags stay. Otherwise the overflow flag
        // resets, a fresh rect is allocated per tag, and requestLayout leads to onMeasure and
        // layoutTags.
        if (CollectionUtils.isEmpty(tagList)){
            return;
        }
        canShowAllTags = true;
        this.tagList = tagList;
        tagRects = new ArrayList<>();
        for (int i = 0; i < tagList.size(); i++) {
            tagRects.add(new RectF());
        }
        requestLayout();
    }

    public void setTagMaxLineCount(int tagMaxLineCount) {
        this.tagMaxLineCount = tagMaxLineCount;
        // The new layout recomputes visibleTagCount and canShowAllTags under the new limit.
        requestLayout();
    }

    public void setOnFinishMeasureListener(OnFinishMeasureListener onFinishMeasureListener) {
        this.onFinishMeasureListener = onFinishMeasureListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // Redraws only the rect at the new index, so the index must lie inside tagRects while tags
        // are set.
        if (CollectionUtils.isNotEmpty(tagList) && CollectionUtils.isNotEmpty(tagRects)) {
            RectF rect = tagRects.get(this.selectIndex);
            invalidate((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        }
    }

    public boolean isCanShowAllTags() {
        return canShowAllTags;
    }

    public boolean isStateCollapse() {
        return collapseState;
    }

    public void setStateCollapse(boolean collapseState) {
        this.collapseState = collapseState;
    }

    public void setCanShowAllTags(boolean canShowAllTags) {
        // The next layoutTags pass can set this back to false.
        this.canShowAllTags = canShowAllTags;
    }
}
