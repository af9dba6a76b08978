package cn.callalin.android.saturn.core.topiclist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows short labels side by side, wrapping onto as many lines as they need.
 */
public class MultiLineTagsView extends ViewGroup {
    public static final int SPACING_DP = 8;
    private OnTagClickListener onTagClickListener;
    private int tagMaxLineCount = Integer.MAX_VALUE;
    private int colCount;

    /**
     * Told the position, in the list last set, of the tag tapped.
     */
    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    public MultiLineTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagList(List<String> tags) {
        removeAllViews();
        int padding = dp(4);
        for (String tag : tags) {
            TextView textView = new TextView(getContext());
            textView.setText(tag);
            textView.setPadding(padding * 2, padding, padding * 2, padding);
            textView.setBackgroundResource(cn.callalin.android.saturn.R.drawable.saturn__tag_background);
            final int position = getChildCount();
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(position);
                    }
                }
            });
            addView(textView);
        }
    }

    /** Shows the tags' label names. */
    public void setTagDetailList(List<TagDetailJsonData> tags) {
        List<String> names = new ArrayList<>();
        for (TagDetailJsonData tag : tags) {
            names.add(tag.getLabelName());
        }
        setTagList(names);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /** Tags past this many lines are not shown. */
    public void setTagMaxLineCount(int tagMaxLineCount) {
        this.tagMaxLineCount = tagMaxLineCount;
        requestLayout();
    }

    /** With a count above 0, the tags take cells of equal width, that many to a line. */
    public void setColCount(int colCount) {
        this.colCount = colCount;
        requestLayout();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Places the children left to right, wrapping at maxWidth; lays them out when asked, and
     * returns the height they take.
     */
    private int place(int maxWidth, boolean layout) {
        int spacing = dp(SPACING_DP);
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int line = 1;
        boolean hidden = false;
        for (int i = 0; i < getChildCount(); i++) {
            android.view.View child = getChildAt(i);
            if (!hidden && x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                if (line >= tagMaxLineCount) {
                    hidden = true;
                } else {
                    x = 0;
                    y += lineHeight + spacing;
                    lineHeight = 0;
                    line++;
                }
            }
            if (hidden) {
                if (layout) {
                    child.layout(0, 0, 0, 0);
                }
                continue;
            }
            if (layout) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            }
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        return y + lineHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int cellWidth = colCount > 0 && maxWidth != Integer.MAX_VALUE ? (maxWidth - dp(SPACING_DP) * (colCount - 1)) / colCount : 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellWidth > 0 ? MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        int height = place(maxWidth, false) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l - getPaddingLeft() - getPaddingRight(), true);
    }
}
