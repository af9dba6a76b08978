/*
 * Lays out children left to right in rows and starts a new row when the next child would pass the
 * available width. onMeasure uses the same wrapping to find the wrap_content width and height, and
 * onLayout groups the measured children into rows and places each one with its margins. Children
 * must carry MarginLayoutParams, which the layout-params overrides provide. totalHeight is set
 * only during layout, so getViewHeight is valid after the first layout pass.
 */
package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowView extends ViewGroup {

	public FlowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FlowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Sum of all row heights from the last onLayout; 0 before any layout.
	 */
	private int totalHeight = 0;// 自己的高度

	/**
	 * 负责设置子控件的测量模式和大小 根据所有子控件设置自己的宽和高
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 获得它的父容器为它设置的测量模式和大小。
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Only EXACTLY is handled apart; AT_MOST and UNSPECIFIED both use the computed content
		// size.
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int viewHeight = 0;
		int viewWidth = 0;
		// 如果是wrap_content模式
		int lineWidth = 0;
		int lineHeight = 0;
		int cCount = getChildCount();

		// Example with width 300 and no margins, children 120, 120 and 100 wide: 120+120=240 fits,
		// 240+100 passes 300, so the 100 starts row two; the width is 240 and the height is both
		// row heights added.
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			// 测量每一个view的大小，如果存在则取出宽和高
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// 得到layoutParams
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			// Margins count toward each child's width and height when rows are wrapped.
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

			if (lineWidth + childWidth > sizeWidth) {
				// 取最大折线道的距离
				viewWidth = Math.max(viewWidth, lineWidth);
				// 计算总高度
				viewHeight += lineHeight;
				// 新起一行
				lineWidth = childWidth;
				lineHeight = childHeight;
			} else {
				lineWidth += childWidth;
				// 取最高
				lineHeight = Math.max(lineHeight, childHeight);
			}
			
			// The last row is never closed by a wrap, so it is added here; with no children both
			// sizes stay 0.
			if (i == cCount - 1) {
				viewWidth = Math.max(viewWidth, lineWidth);
				viewHeight += lineHeight;
			}
		}
		
		// The parent measure call is overridden by setMeasuredDimension below, which uses the spec
		// size only in EXACTLY mode.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 呼应wrap_content属性
		setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : viewWidth,
				(modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : viewHeight);

	}

	private List<List<View>> rowViews = new ArrayList<List<View>>();// 每一行中的子视图
	private List<Integer> rowHeights = new ArrayList<Integer>();// 每一行的行高

	/**
	 * 存储所有子View，放许多行，需要根据子view的宽、高计算几行，然后存储，还要存储每一行子View的高度
	 */
	@Override
	protected void onLayout(boolean change, int l, int t, int r, int b) {
		// Rows are rebuilt on every pass because onLayout can run many times for one instance.
		rowViews.clear();
		rowHeights.clear();
		int rowWidth = 0;
		int rowHeight = 0;
		// Wrapping uses the width assigned by the last layout, not the measure spec.
		int viewWidth = getWidth();// 获取自己的宽度
		List<View> viewList = new ArrayList<View>();
		int cCount = getChildCount();
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// 如果行宽超过父view，换行处理
			if ((childWidth + rowWidth + lp.leftMargin + lp.rightMargin) > viewWidth) {
				// Closes the current row and starts a new one whose height begins with this
				// child's height and margins.
				rowHeights.add(rowHeight);
				rowViews.add(viewList);
				rowWidth = 0;
				rowHeight = childHeight + lp.topMargin + lp.bottomMargin;
				viewList = new ArrayList<View>();
			}
			rowWidth += childWidth + lp.leftMargin + lp.rightMargin;
			rowHeight = Math.max(rowHeight, childHeight + lp.topMargin + lp.bottomMargin);
			viewList.add(child);
		}
		// Adds the row still open; with no children this adds one empty row of height 0.
		rowHeights.add(rowHeight);
		rowViews.add(viewList);
		// 设置子view位置
		int top, left = 0;
		int viewSize = rowViews.size();
		top = 0;
		for (int i = 0; i < viewSize; i++) {
			// 每一行的所有view
			viewList = rowViews.get(i);
			rowHeight = rowHeights.get(i);
			left = 0;
			for (int j = 0; j < viewList.size(); j++) {
				View child = viewList.get(j);
				// GONE children are skipped when placed but still counted in the row widths above.
				if (child.getVisibility() == View.GONE) {
					continue;
				}
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				int cLeft = left + lp.leftMargin;
				int cTop = top + lp.topMargin;
				int cRight = cLeft + child.getMeasuredWidth();
				int cBottom = cTop + child.getMeasuredHeight();
				child.layout(cLeft, cTop, cRight, cBottom);
				// 累加宽度及左右边距
				left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			}
			// Rows stack with no extra spacing; after the loop totalHeight is the sum of every row
			// height.
			top += rowHeight;
			totalHeight = top;
		}
	}
	
	public int getViewHeight(){
		return totalHeight;
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		// XML children get MarginLayoutParams so the margin casts in onMeasure and onLayout
		// succeed.
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		// Makes the ViewGroup convert any other params through generateLayoutParams(LayoutParams).
		return p instanceof MarginLayoutParams;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getLayoutParams();
	}

}
