/*
 * Collects the items of one flow line and keeps running totals. length is the sum of item lengths
 * plus main margins, and height is the largest cross size plus cross margins. canFit tests a
 * candidate against the config's maximum length. FlowLayoutUtils later overwrites left, top,
 * length and height when it aligns the line.
 */
package flowlayout;

import cn.callalin.android.saturn.core.compatible.flowlayout.ConfigDefinition;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class FlowLine {
	public final List<FlowItem> views = new ArrayList<>();
	public final ConfigDefinition config;
	
	public int length;
	public int height;
	public int top;
	public int left;

	public FlowLine(ConfigDefinition config) {
		this.config = config;
		this.top = 0;
		this.left = 0;
	}
	
	public void setLeft(int left) {
		this.left = left;
	}
	
	public void setTop(int top) {
		this.top = top;
	}
	
	public void setHeight(int height) {
		this.height = height;
	}
	
	public void addItem(FlowItem flowItem) {
		final int viewSize = views.size();
		addItemAt(viewSize, flowItem);
	}

	public void addItemAt(int index, FlowItem flowItem) {
		views.add(index, flowItem);
		length += flowItem.getLength() + flowItem.getMainMarginSum();
		height = Math.max(height, flowItem.getCrossSize() + flowItem.getCrossMarginSum());
	}

	/**
	 * Example: a line length of 200 plus an item of 80 with 10 of margin makes 290, which fits a
	 * maximum length of 300.
	 */
	public boolean canFit(FlowItem child) {
		return length + child.getLength() + child.getMainMarginSum() 
				<= config.getMaxLength();
	}

	public int getLength() {
		return length;
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getHeight() {
		return height;
	}

	public List<FlowItem> getItems() {
		return views;
	}

	public int getX() {
		return config.getOrientation() == FlowLayoutUtils.HORIZONTAL ? left : top;
	}
	
	public int getY() {
		return config.getOrientation() == FlowLayoutUtils.HORIZONTAL ? top : left;
	}

	public void setLength(int length) {
		this.length = length;
	}
}
