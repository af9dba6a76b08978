package cn.callalin.android.mars.coach.common.view;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DisplayUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.mars.R;

import java.io.Serializable;
import java.util.List;

/**
 * Draws tags as a grid of equal-width cells, columnCount per row, and selects them by tapping.
 * Each cell's pixel rectangle is written back into its model on every draw, and taps are
 * hit-tested against those rectangles.
 */
public class TagsView extends View {
    public int rowCount;
    public int columnCount = 3;
    public Paint textPaint;//字体画笔
    public Paint selectedPaint;
    public RectF rectF;
    public int textColor = 0xff333333;
    public Drawable normalBackground = new ColorDrawable(0xfff1f4f7);
    public Drawable selectedBackground = new ColorDrawable(0xff00a0f4);
    public int selectedTextColor = 0xffffffff;
    public int corner = 0;//圆角
    public float textSize = 15;//字体大小
    public int itemHeight;//子项高度
    public int verticalMargin;//垂直方向间距
    public int horizontalMargin;//水平方向间距
    public List<TagsViewItemModel> tagList;//标签列表
    public TagsViewItemModel selectedItem;//当前选中的item
    public boolean wrapText = false;
    public boolean multiSelect = false;//是否是多选模式
    /**
     * When false, a tap on the current selectedItem is ignored, so it cannot be toggled off by
     * tapping it again.
     */
    public boolean selectable = true;//是否可重复点击已选中项
    public GestureDetector gestureDetector;
    public OnItemSelectListener itemSelectListener;

    public TagsView(Context context) {
        this(context, null);
    }

    public TagsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Every attribute falls back to the field's initial value, so the defaults above apply
        // when no XML attribute is given.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.TagsView, 0, 0);
        textColor = a.getColor(R.styleable.TagsView_tagTextColor, textColor);
        Drawable background = a.getDrawable(R.styleable.TagsView_tagViewItemBackground);
        if (background != null) {
            normalBackground = background;
        }
        Drawable selected = a.getDrawable(R.styleable.TagsView_tagViewItemSelectedBackground);
        if (selected != null) {
            selectedBackground = selected;
        }
        corner = a.getDimensionPixelSize(R.styleable.TagsView_tagViewItemCorner, corner);
        // getDimension returns pixels. The default of 15 is therefore used as 15 px, not sp.
        textSize = a.getDimension(R.styleable.TagsView_tagViewItemTextSize, textSize);
        itemHeight = a.getDimensionPixelSize(R.styleable.TagsView_tagViewItemHeight, itemHeight);
        verticalMargin = a.getDimensionPixelSize(R.styleable.TagsView_tagViewItemVerticalMargin, verticalMargin);
        horizontalMargin = a.getDimensionPixelSize(R.styleable.TagsView_tagViewItemHorizontalMargin, horizontalMargin);
        columnCount = a.getInt(R.styleable.TagsView_tagViewColumnCount, columnCount);
        wrapText = a.getBoolean(R.styleable.TagsView_wrapText, wrapText);
        selectedTextColor = a.getColor(R.styleable.TagsView_tagViewItemSelectedTextColor, selectedTextColor);
        multiSelect = a.getBoolean(R.styleable.TagsView_tagViewMultiSelect, multiSelect);
        selectable = a.getBoolean(R.styleable.TagsView_tagViewSelectable, selectable);
        a.recycle();
        // The paints are built after the attributes are read so that they pick up the styled color
        // and text size. Later changes to textColor or textSize do not reach them.
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        //抗锯齿
        textPaint.setAntiAlias(true);
        selectedPaint = new Paint();
        selectedPaint.setColor(selectedTextColor);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setAntiAlias(true);
        rectF = new RectF();
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down keeps this gesture's events coming, so onSingleTapUp can
                // fire.
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (tagList == null || tagList.size() <= 0) {
                    return true;
                }
                // Edges count as inside, so a tap on the border of the selected cell is also
                // ignored.
                if (null != selectedItem && !selectable && selectedItem.getLeft() <= e.getX() && selectedItem.getRight() >= e.getX() &&
                        selectedItem.getTop() <= e.getY() && selectedItem.getBottom() >= e.getY()) {
                    //重复点击选中的项时，忽略
                    return true;
                }
                int length = tagList.size();
                for (int i = 0; i < length; i++) {
                    TagsViewItemModel model = tagList.get(i);
                    if (model.getLeft() <= e.getX() && model.getRight() >= e.getX() &&
                            model.getTop() <= e.getY() && model.getBottom() >= e.getY()) {
                        // In single-select mode the previous selection is cleared before the
                        // tapped cell is toggled. Tapping the selected cell again turns it off,
                        // while selectedItem still points at it.
                        if (null != selectedItem && !multiSelect && selectedItem != model) {
                            //单选模式，取消之前选中项的选中标志
                            selectedItem.setSelected(false);
                        }
                        //选中状态反转
                        model.setSelected(!model.isSelected());
                        selectedItem = model;
                        if (null != itemSelectListener) {
                            // The listener fires on both select and deselect. Read
                            // model.isSelected() to tell which happened.
                            itemSelectListener.onItemSelected(model);
                        }
                        // In multi-select mode the loop continues, so every cell whose rectangle
                        // contains the point is toggled.
                        if (!multiSelect) {
                            //单选模式，找到点击项即跳出循环
                            break;
                        }
                    }
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
    }

    public void clear() {
        if (CollectionUtils.isEmpty(tagList)) {
            return;
        }
        for (TagsViewItemModel model : tagList) {
            model.setSelected(false);
        }
        invalidate();
    }

    public List<TagsViewItemModel> getTagsViewItemModels() {
        return tagList;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // columnCount of 0 or less is skipped here and in onMeasure, which avoids dividing by
        // zero.
        if (tagList == null || tagList.size() == 0 || columnCount <= 0) {
            return;
        }
        float paddingLeft = getPaddingLeft();
        // Integer division drops the remainder. For example, width 330, no padding, margin 15 and
        // 3 columns gives (330 - 30) / 3 = 100 px per cell.
        int itemWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - horizontalMargin * (columnCount - 1)) / columnCount;
        for (int i = 0; i < tagList.size(); i++) {
            TagsViewItemModel model = tagList.get(i);
            if (i % columnCount == 0) {
                paddingLeft = getPaddingLeft();
            }
            int rowIndex = i / columnCount;
            rectF.left = paddingLeft;
            rectF.right = rectF.left + itemWidth;
            paddingLeft = rectF.right + horizontalMargin;
            rectF.top = rowIndex * (itemHeight + verticalMargin) + getPaddingTop();
            rectF.bottom = rectF.top + itemHeight;
            Drawable background;
            if (model.isSelected) {
                background = selectedBackground;
            } else {
                background = normalBackground;
            }
            // After setTagList clears selectedItem, the first preselected model drawn becomes the
            // single-select anchor.
            if (!multiSelect && model.isSelected && null == selectedItem) {
                selectedItem = model;
            }
            background.setBounds((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
            background.draw(canvas);
            model.setLeft(rectF.left);
            model.setRight(rectF.right);
            model.setTop(rectF.top);
            model.setBottom(rectF.bottom);
            Paint paint;
            if (model.isSelected) {
                paint = selectedPaint;
            } else {
                paint = textPaint;
            }
            canvas.drawText(model.getText(), rectF.left + (itemWidth - paint.measureText(model.getText())) / 2,
                    rectF.top + itemHeight / 2 + getBaselineOffset(paint), paint);
        }
    }

    /**
     * Distance from the vertical centre of the text box down to the baseline. With top -14 and
     * bottom 4 it is (4 + 14) / 2 - 4 = 5.
     */
    private float getBaselineOffset(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (tagList != null && tagList.size() > 0 && columnCount > 0) {
            // The height fits exactly the rows needed. For example, 7 tags in 3 columns gives
            // ceil(7 / 3) = 3 rows, and with itemHeight 40 and verticalMargin 10 that is 3 * 40 +
            // 2 * 10 = 140 px plus padding. The parent's height mode is kept.
            rowCount = (int) Math.ceil((float) tagList.size() / columnCount);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((rowCount * itemHeight) + ((rowCount - 1) * verticalMargin) + getPaddingTop() + getPaddingBottom(), heightMode);
        } else {
            // A null or empty list, or no columns, still reserves 50 dp.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(DisplayUtils.dip2px(50), heightMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        itemSelectListener = listener;
    }

    public void setTagList(List<TagsViewItemModel> list) {
        if (null != selectedItem) {
            // The old selection refers to a model of the previous list. onDraw rebuilds it from
            // the new models' isSelected flags.
            selectedItem = null;
        }
        this.tagList = list;
        // The row count may change with the list, so height is measured again.
        requestLayout();
    }

    public interface OnItemSelectListener {
        void onItemSelected(TagsViewItemModel model);
    }

    /**
     * The selection flag and the last drawn bounds live here, and TagsView updates them in place.
     */
    public static class TagsViewItemModel implements Serializable {
        public String text;
        public Object tag;
        /**
         * These are pixel bounds from the latest onDraw and stay 0 until the item has been drawn
         * once.
         */
        public float left;
        public float top;
        public float right;
        public float bottom;
        public boolean isSelected;
        public int rowIndex;
        public int columnIndex;

        public TagsViewItemModel(String text) {
            this.text = text;
        }

        public TagsViewItemModel(String text, Object tag, boolean isSelected) {
            this.text = text;
            this.tag = tag;
            this.isSelected = isSelected;
        }

        public float getBottom() {
            return bottom;
        }

        public int getColumnIndex() {
            return columnIndex;
        }

        public float getLeft() {
            return left;
        }

        public float getRight() {
            return right;
        }

        public int getRowIndex() {
            return rowIndex;
        }

        public Object getTag() {
            return tag;
        }

        public String getText() {
            return text;
        }

        public float getTop() {
            return top;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setBottom(float bottom) {
            this.bottom = bottom;
        }

        public void setColumnIndex(int columnIndex) {
            this.columnIndex = columnIndex;
        }

        public void setLeft(float left) {
            this.left = left;
        }

        public void setRight(float right) {
            this.right = right;
        }

        public void setRowIndex(int rowIndex) {
            this.rowIndex = rowIndex;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTop(float top) {
            this.top = top;
        }
    }
}
