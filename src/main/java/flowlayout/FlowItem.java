/*
 * Holds one child view's measured size, margins, gravity, weight, line-break flag and computed
 * offsets while the flow layout places it. The shared config's orientation decides which axis is
 * the main one: width and left/right margins for HORIZONTAL, height and top/bottom margins
 * otherwise. getLength, getMainOffset, getCrossSize and the margin-sum helpers swap fields on that
 * basis. FlowLine reads these sizes to fill lines, and FlowLayoutUtils writes offsets and final
 * sizes back into the same item.
 */
package flowlayout;

import android.view.Gravity;
import android.view.View;

import cn.callalin.android.saturn.core.compatible.flowlayout.ConfigDefinition;

@Deprecated
public class FlowItem {
	public int leftMargin;
	public int topMargin;
	public int rightMargin;
	public int bottomMargin;
	/**
	 * Starts at 0, which equals Gravity.NO_GRAVITY, so a new item has no gravity of its own and
	 * resolveItemGravity uses the parent's instead.
	 */
	public int gravity;
	/**
	 * A negative value means unset. The default 0 counts as set, so an item keeps weight 0 rather
	 * than the config default unless it is given a negative weight.
	 */
	public float weight;
	
	public final View view;
	public final ConfigDefinition config;
	
	public boolean newLine;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	
	public FlowItem(ConfigDefinition config, View view) {
		this.config = config;
		this.view = view;
	}
	
	public void setMargins(int leftMargin, int topMargin, int rightMargin,
			int bottomMargin) {
		this.leftMargin = leftMargin;
		this.topMargin = topMargin;
		this.rightMargin = rightMargin;
		this.bottomMargin = bottomMargin;
	}
	
	/**
	 * Gravity.NO_GRAVITY counts as unset.
	 */
	public boolean hasGravity() {
		return gravity != Gravity.NO_GRAVITY;
	}
	
	public boolean hasWeight() {
		return weight >= 0;
	}
	
	public boolean isNewLine() {
		return newLine;
	}
	
	/**
	 * Writes the cross axis, the opposite field from setLength: height when horizontal, width when
	 * vertical.
	 */
	public void setCrossSize(int crossSize) {
		if (config.getOrientation() == FlowLayoutUtils.HORIZONTAL) {
			this.height = crossSize;
		} else {
			this.width = crossSize;
		}
	}
	
	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
 	}

	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public int getGravity() {
		return gravity;
	}

	public int getHeight() {
		return height;
	}

	public int getLength() {
		return config.getOrientation() == FlowLayoutUtils.HORIZONTAL ? width : height;
	}

	public View getView() {
		return view;
	}

	public float getWeight() {
		return weight;
	}

	public int getWidth() {
		return width;
	}

	public void setNewLine(boolean newLine) {
		this.newLine = newLine;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setLength(int length) {
		if (config.getOrientation() == FlowLayoutUtils.HORIZONTAL) {
			this.width = length;
		} else {
			this.height = length;
		}
	}

	public void setWidth(int width) {
		this.width = width;
	}

	
	public int getMainOffset() {
		return config.getOrientation() == FlowLayoutUtils.HORIZONTAL ? offsetX : offsetY;
	}
	
	public int getCrossOffset() {
		return config.getOrientation() == FlowLayoutUtils.HORIZONTAL ? offsetY : offsetX;
	}

	/**
	 * Example: horizontal with left 4 and right 6 gives 10; in vertical flow top and bottom are
	 * summed instead.
	 */
	public int getMainMarginSum() {
		return config.getOrientation() == FlowLayoutUtils.HORIZONTAL ? 
				leftMargin + rightMargin : topMargin + bottomMargin;
	}
	
	public int getCrossMarginSum() {
		return config.getOrientation() == FlowLayoutUtils.HORIZONTAL ? 
				topMargin + bottomMargin : leftMargin + rightMargin;
	}
	
	public int getCrossSize() {
		return config.getOrientation() == FlowLayoutUtils.HORIZONTAL ? 
				height : width;
	}
}
