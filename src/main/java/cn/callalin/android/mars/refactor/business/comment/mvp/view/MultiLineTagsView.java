/*
 * Draws a list of text strings as rounded, bordered tags that flow left to right and wrap into
 * rows, optionally in fixed-width columns, and reports a tap on a tag by its index. Styling comes
 * from XML attributes. setTagList supplies the strings and requests layout, onMeasure runs
 * layoutTags to compute one RectF per tag plus the view's height, and onDraw paints the first
 * laidOutCount tags into those rects. tagRects stays index-aligned with tagList. selectIndex is
 * shared by touch handling, the line cap in layout and the selected styling in drawing.
 */
package cn.callalin.android.mars.refactor.business.comment.mvp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.R;

import java.util.ArrayList;
import java.util.List;

public class MultiLineTagsView extends View {

    public static final int DEFAULT_MAX_TAG_COUNT = 20;


    //填充背景颜色
    private final Paint fillPaint;

    //边框颜色
    private final Paint borderPaint;

    //文字颜色
    private final Paint textPaint;

    //标签边框颜色
    private int tagBorderColor;

    //标签背景颜色
    private int tagBackgroundColor;

    //选中时标签背景颜色
    private int tagClickedBackgroundColor;

    //标签文字颜色
    private int tagTextColor;

    //选中时标签文字颜色
    private int tagClickedTextColor;

    //标签最大行数
    private int tagMaxLineCount;

    //标签圆角半径
    private float tagRadius;

    //标签左右的Padding
    private float tagPaddingHorizontal;

    //标签上下的Padding
    private float tagPaddingVertical;

    //标签间的Margin
    private float tagSpacing;

    //标签文字大小
    private float tagTextSize;

    //标签内容
    private List<String> tagList;

    //标签布局位置，
    private List<RectF> tagRects = new ArrayList<>();

    // 列数
    private int colCount;
    // 选中图标
    private Drawable selectedDrawable;
    // 选中item位置
    private int selectIndex = -1;

    //当前View的宽度
    private int measuredWidth;
    //当前View的高度，布局时用
    private int measuredHeight;
    //已布局的标签个数
    private int laidOutCount;

    private Paint.FontMetricsInt fontMetrics;

    private OnTagClickListener onTagClickListener;
    private OnFinishMeasureListener onFinishMeasureListener;

    private boolean collapsed = true;
    private boolean canShowAllTags = true;
    private boolean measureNotified = false;

    /**
     * Compared directly with event coordinates, so it is 10 pixels regardless of screen density.
     */
    private int touchSlop = 10;

    /**
     * Built without attributes, every style field keeps its zero default, including a text size of
     * 0 and a max line count of 0, so the first row wrap already exceeds the line cap.
     */
    public MultiLineTagsView(Context context) {
        super(context);
        fillPaint = new Paint();
        borderPaint = new Paint();
        textPaint = new Paint();
        init();
    }

    public MultiLineTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint = new Paint();
        borderPaint = new Paint();
        textPaint = new Paint();
        readStyleAttributes(attrs);
        init();
    }

    /**
     * Attributes are read by position in the styleable array, so these indices must match the
     * attribute order in that declaration. Unset values fall back to 0, except the max line count,
     * which defaults to 1.
     */
    private void readStyleAttributes(AttributeSet attrs) {
        TypedArray styles = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.MultiLineTagsView, 0, 0);
        try {
            //读取XML属性
            tagBorderColor = styles.getColor(0, 0);
            tagBackgroundColor = styles.getColor(1, 0);
            tagClickedBackgroundColor = styles.getColor(2, 0);
            tagTextColor = styles.getColor(9, 0);
            tagMaxLineCount = styles.getInteger(7, 1);
            tagRadius = styles.getDimension(3, 0f);
            tagPaddingHorizontal = styles.getDimension(4, 0f);
            tagPaddingVertical = styles.getDimension(5, 0f);
            tagSpacing = styles.getDimension(6, 0f);
            tagTextSize = styles.getDimension(8, 0f);
            colCount = styles.getInteger(10, 0);
            selectedDrawable = styles.getDrawable(12);
            tagClickedTextColor= styles.getColor(13,0);
        } finally {
            styles.recycle();
        }
    }

    /**
     * Copies the style fields into the three paints and caches the font metrics once; layoutTags
     * and onDraw both rely on these cached metrics.
     */
    private void init() {
        //重要设置，否则可能无法调用onDraw
        setWillNotDraw(false);

        //初始化文字画笔
        textPaint.setTextSize(tagTextSize);
        //设置文字颜色
        textPaint.setColor(tagTextColor);
        //设置抗锯齿
        textPaint.setAntiAlias(true);
        //设置对齐方式
        textPaint.setTextAlign(Paint.Align.CENTER);
        //获取FontMetrics，计算文字高度时会用到
        fontMetrics = textPaint.getFontMetricsInt();

        //初始化填充画笔
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(tagBackgroundColor);

        //初始化边框画笔
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(tagBorderColor);
        borderPaint.setAntiAlias(true);
    }

    /**
     * 设置标签内容，并请求重绘
     */
    public void setTagList(List<String> tagList) {
        // A null or empty list is ignored, and the previous tags, rects and flags are kept.
        if (CollectionUtils.isEmpty(tagList)) {
            return;
        }
        canShowAllTags = true;
        // The list is kept by reference and layoutTags may overwrite entries with shortened text,
        // so the caller's list changes and must be mutable.
        this.tagList = tagList;
        // One fresh RectF per tag keeps tagRects index-aligned with tagList, which hit testing and
        // drawing both assume.
        tagRects = new ArrayList<>();
        for (int i = 0; i < tagList.size(); i++) {
            tagRects.add(new RectF());
        }

        // Layout runs in onMeasure, which fills the rects and decides how many tags are shown.
        requestLayout();
    }

    public void setTagMaxLineCount(int lineCount) {
        this.tagMaxLineCount = lineCount;
        requestLayout();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * 监听触摸事件，并转发给相应标签
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener or tags, the default View handling applies, so taps are not consumed
        // here.
        if (onTagClickListener == null || !CollectionUtils.isNotEmpty(tagList)
                || !CollectionUtils.isNotEmpty(tagRects)) {
            return super.onTouchEvent(event);
        }
        float curX = 0;
        float curY = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragged = false;
                // Consuming the down event is what keeps the rest of the gesture coming to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                curX = event.getX();
                curY = event.getY();
                // Moving more than touchSlop pixels in any direction stops handling the gesture.
                if (Math.abs(curX - downX) > touchSlop || Math.abs(curY - downY) > touchSlop){
                    // Example: a down at (100, 50) and a move to (105, 62) give dy 12 > 10, so
                    // dragged is set and the later up no longer counts as a tap.
                    dragged = true;
                    return false;
                }
                // Small moves fall through to the default View handling below.
                break;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    return true;
                }
                // The up position, not the down position, decides which tag is hit.
                int index = findTagIndexAt(event.getX(), event.getY());
                if (index >= 0) {
                    RectF rect = tagRects.get(index);
                    // 标记当前选中的位置
                    selectIndex = index;
                    // 刷新当前位置的区域
                    invalidate((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
                    // The listener receives the tag's position in tagList.
                    onTagClickListener.onTagClick(index);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                return false;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Touch state shared between the down, move and up events of one gesture; each new down resets
     * it.
     */
    float downX = 0;
    float downY = 0;
    private boolean dragged = false;

    /**
     * 寻找触摸事件所在的矩形，即被触摸的标签
     */
    private int findTagIndexAt(float x, float y) {
        // Linear scan with inclusive edges; the first rect containing the point wins, and -1 means
        // no tag was hit.
        int count = tagRects.size();
        for (int i = 0; i < count; ++i) {
            RectF rect = tagRects.get(i);
            if (y >= rect.top && y <= rect.bottom && x >= rect.left && x <= rect.right) {
                return i;
            }
        }

        return -1;
    }

    // 设置item的选中标志
    public void setSelectIndex(int index) {
        this.selectIndex = index;
        // When tags are set, index must lie in 0..size-1, since tagRects.get is called with it.
        // With no tags, only the field is stored, and later layout and drawing use it.
        if (CollectionUtils.isNotEmpty(tagList) && CollectionUtils.isNotEmpty(tagRects)) {
            RectF rect = tagRects.get(selectIndex);
            invalidate((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        }
    }

    /**
     * 重新测量View的大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Only the spec's size is used, whatever its mode, as the width to wrap against.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        //有标签数据时才处理
        if (CollectionUtils.isNotEmpty(tagList)) {
            // With tags, the width stays at the spec size and the height is what layoutTags
            // computed, both passed on as exact sizes.
            layoutTags(widthSize);
            //调用父类的onMeasure，使新的大小真正生效
            super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 布局，流式布局的核心实现
     * layoutTags
     */
    private void layoutTags(int containerWidth) {

        // Resets the per-pass outputs. canShowAllTags is not reset here, so once a pass hits the
        // line cap it stays false until setTagList or setCanShowAllTags changes it.
        measuredWidth = containerWidth;
        measuredHeight = 0;
        laidOutCount = 0;

        // 简单实现，将水平方向上无法容纳的标签放到下一行，
        // 即单行标签可能溢出到右侧，超过文本内容宽度
        float top = getPaddingTop();
        float left = getPaddingLeft();
        float tagWidth;
        float tagHeight = 0;
        float textWidth;
        float textHeight;
        // Lets the line cap be checked only once per pass; after that, the remaining tags are laid
        // out without limit.
        boolean canShownLineCound = true;

        //已计算的行数
        int lineCount = 1;

        final int count = tagList.size();
        for (int i = 0; i < count; ++i) {
            String tag = tagList.get(i);
            RectF rect = tagRects.get(i);

            textWidth = textPaint.measureText(tag);
            textHeight = fontMetrics.bottom - fontMetrics.top;
            tagWidth = textWidth + tagPaddingHorizontal * 2;
            // 按列数平分宽度，文字过长时截断
            if (colCount > 0) {
                // Column mode gives every tag the same width. Example: width 1000, side paddings
                // 20, spacing 10 and three columns give (1000 - 40 - 30) / 3 = 310.
                tagWidth = (containerWidth - getPaddingLeft() - getPaddingRight() - (tagSpacing * colCount)) / colCount;
                if (textWidth > tagWidth - (tagPaddingHorizontal * 2)) {
                    // A tag whose text is wider than the column interior is cut to its first four
                    // characters plus an ellipsis and written back into tagList. The width
                    // measured above is of the full text; the shortened text is what onDraw
                    // paints.
                    String item = tag.substring(0, Math.min(4, tag.length()));
                    if (!tag.equals(item)) {
                        item = item + "…";
                    }
                    tagList.set(i, item);
                }
            }
            // Height comes from the first tag only; all tags share the same font metrics and
            // vertical padding.
            if (tagHeight == 0) {
                tagHeight = tagPaddingVertical * 2 + textHeight;
            }

            // Wraps when the tag plus its trailing spacing and the right padding would pass the
            // width, unless the row is still empty.
            if (left > getPaddingLeft() && left + tagWidth + tagSpacing + getPaddingRight() > containerWidth) {
                // 换行
                lineCount++;
                if (canShownLineCound && lineCount > tagMaxLineCount) {
                    // 到最大显示行 没必要显示全部
                    canShowAllTags = false;
                    if (i > selectIndex) {
                        break;
                    }
                    canShownLineCound = false;
                }
                left = getPaddingLeft();
                top += tagHeight + tagSpacing;
            }

            // In column mode the rect starts tagSpacing after left, so it is tagSpacing narrower
            // than the column: with the numbers above, the first rect spans 30 to 330.
            rect.left = left + (colCount > 0 ? tagSpacing : 0);
            rect.top = top;
            rect.right = left + tagWidth;
            rect.bottom = rect.top + tagHeight;

            // Continuing that example, three 310-wide columns fit exactly. The third tag starts at
            // 660, and 660 + 310 + 10 + 20 = 1000 does not exceed the width, so only the fourth
            // tag wraps.
            left += tagWidth + tagSpacing;
            ++laidOutCount;
        }
        // top is the top of the last laid-out row, which already includes the top padding, so one
        // more tagHeight plus the bottom padding gives the height. Example: top padding 20, tag
        // height 60, spacing 10 and two rows give top 90 and height 150 plus the bottom padding.
        measuredHeight = (int) (tagHeight + top + getPaddingBottom());

        // Called at the end of every pass while measureNotified is false, the only value it holds
        // in this class.
        if (!measureNotified && onFinishMeasureListener != null) {
            onFinishMeasureListener.onMeasureFinished();
        }
    }

    /**
     * 绘制标签
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //若无标签内容，则不绘制
        if (CollectionUtils.isEmpty(tagList) || CollectionUtils.isEmpty(tagRects)) {
            return;
        }

        //在布局后的区域绘制
        final int count = tagList.size();
        // Only the first laidOutCount tags are drawn, so tags past the line cap stay hidden.
        for (int i = 0; i < count && i < laidOutCount; ++i) {
            String text = tagList.get(i);
            RectF rect = tagRects.get(i);

            // 选中显示 点击状态下的背景色
            if (selectIndex == i) {
                // A clicked color of 0 counts as unset, so a fully transparent selected background
                // can't be configured. The fill paint is shared, so its color is set again for
                // every tag.
                if (tagClickedBackgroundColor != 0) {
                    fillPaint.setColor(tagClickedBackgroundColor);
                } else {
                    fillPaint.setColor(tagBackgroundColor);
                }
                canvas.drawRoundRect(rect, tagRadius, tagRadius, fillPaint);
                canvas.drawRoundRect(rect, tagRadius, tagRadius, borderPaint);
                // 添加选中icon
                if (selectedDrawable != null) {
                    // The selected drawable is stretched over the whole tag rect, on top of the
                    // fill and border and below the text.
                    selectedDrawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
                    selectedDrawable.draw(canvas);
                }
            } else {
                //填充Tag区域
                fillPaint.setColor(tagBackgroundColor);
                canvas.drawRoundRect(rect, tagRadius, tagRadius, fillPaint);
                //绘制边框
                canvas.drawRoundRect(rect, tagRadius, tagRadius, borderPaint);
            }
            // 选中显示 点击状态下的文字
            if (tagClickedTextColor != 0) {
                // The clicked text color applies only to the selected tag and only when nonzero.
                // The text is centred horizontally, with its baseline placed fontMetrics.bottom
                // above the bottom padding.
                textPaint.setColor(selectIndex == i ?tagClickedTextColor : tagTextColor);
            } else {
                textPaint.setColor(tagTextColor);
            }
            //绘制文字，baseline需要向上偏移fontMetrics.bottom点
            canvas.drawText(text, rect.left + (rect.right - rect.left) / 2,
                    rect.bottom - tagPaddingVertical - fontMetrics.bottom, textPaint);
        }
    }

    /**
     * Returns false after a layout pass that hit tagMaxLineCount, telling callers that some tags
     * are hidden.
     */
    public boolean isCanShowAllTags() {
        return canShowAllTags;
    }

    public void setCanShowAllTags(boolean canShowAllTags) {
        this.canShowAllTags = canShowAllTags;
    }

    /**
     * Only stores the flag; layout and drawing in this class do not read it.
     */
    public void setStateCollapse(boolean isCollapse) {
        collapsed = isCollapse;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setOnFinishMeasureListener(OnFinishMeasureListener onFinishMeasureListener) {
        this.onFinishMeasureListener = onFinishMeasureListener;
    }

    /**
     * Callback run at the end of each layoutTags pass, after the rects and height are computed.
     */
    public interface OnFinishMeasureListener {

        void onMeasureFinished();
    }

    /**
     * Callback for a tap released on a tag; the argument is that tag's position in tagList.
     */
    public interface OnTagClickListener {

        void onTagClick(int index);
    }
}
