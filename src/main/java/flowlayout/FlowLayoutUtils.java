/*
 * Implements the flow layout pass over FlowItem and FlowLine lists. splitIntoLines wraps items
 * into lines, and updatePositions stacks the lines and gives each item its running offset.
 * arrangeLines spreads spare cross-axis space over the lines and aligns each line.
 * arrangeLineItems then shares a line's spare main-axis space by weight and aligns items in their
 * slots. Gravity is resolved per item against the config's gravity, with axes swapped for vertical
 * flow and mirrored for RTL. arrangeLineItems builds on the offsets updatePositions set, so
 * positions are updated before lines are arranged.
 */
package flowlayout;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;

import cn.callalin.android.saturn.core.compatible.flowlayout.ConfigDefinition;

import java.util.List;

@Deprecated
public class FlowLayoutUtils {
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	
	/**
	 * Lines are stacked from 0 by adding each line's height to a running total. Within a line,
	 * offsets start at 0 and advance by length plus main margins. Example: items of length 50 and
	 * 30, each with 10 of margin, get offsets 0 and 60.
	 */
	public static void updatePositions(List<FlowLine> flowLines) {
		int cross = 0;
		for (int i = 0, flowLineSize = flowLines.size(); i < flowLineSize; i++) {
			FlowLine flowLine = flowLines.get(i);
			flowLine.setTop(cross);
			cross += flowLine.getHeight();
			List<FlowItem> viewsOnLine = flowLine.getItems();
			int main = 0;
			for (int j = 0, lineSize = viewsOnLine.size(); j < lineSize; j++) {
				FlowItem flowItem = viewsOnLine.get(j);
				flowItem.setOffsetX(main);
				main += flowItem.getLength() + flowItem.getMainMarginSum();
			}
		}
	}
	
	/**
	 * Spare space is whatever remains of parentHeight below the last line, split evenly so that
	 * each line receives round(extraSpace / lineSize). Each line is aligned with the parent
	 * gravity inside a slot of its height plus that share, and then its items are arranged.
	 * Example: parentHeight 300 with a last line at top 200 and height 60 leaves 40, so two lines
	 * get 20 each.
	 */
	public static void arrangeLines(List<FlowLine> flowLines,
			int parentLength, int parentHeight, ConfigDefinition config) {
		final int lineSize = flowLines.size();
		if (lineSize <= 0) {
			return;
		}
		final FlowLine lastLine = flowLines.get(lineSize - 1);
		int extraSpace = parentHeight - (lastLine.getHeight() + lastLine.getTop());
		// the free space below the last line is never negative
		if (extraSpace < 0) {
			extraSpace = 0;
		}
		int cross = 0;
		for (int i = 0; i < lineSize; i++) {
			FlowLine flowLine = flowLines.get(i);
			// Passing null means the line uses only the config's gravity.
			int gravity = resolveItemGravity(null, config);
			int weight = 1;
			int extracrossSize = Math.round(extraSpace * weight / lineSize);
			int lineLength = flowLine.getLength();
			int lineHeight = flowLine.getHeight();
			Rect rangeOnLine = new Rect();
			rangeOnLine.top = cross;
			rangeOnLine.left = 0;
			rangeOnLine.right = parentLength;
			rangeOnLine.bottom = lineHeight + extracrossSize + cross;
			
			Rect itemRect = new Rect();
			Gravity.apply(gravity, lineLength, lineHeight, 
					rangeOnLine, itemRect);
			cross += extracrossSize;
			flowLine.setLeft(flowLine.getLeft() + itemRect.left);
			flowLine.setTop(flowLine.getTop() + itemRect.top);
			flowLine.setLength(itemRect.width());
			flowLine.setHeight(itemRect.height());
			// Runs after the line's length and height have been replaced by the aligned
			// rectangle's, so item slots are sized against the new line.
			arrangeLineItems(flowLine, config);
		}
	}

	public static void arrangeLineItems(FlowLine flowLine, ConfigDefinition config) {
		final List<FlowItem> flowItems = flowLine.getItems();
		final int flowItemSize = flowItems.size();
		if (flowItemSize <= 0) {
			return;
		}
		// Weights come from getItemWeight, so items with a negative weight contribute the config
		// default.
		float weightSum = 0;
		for (int i = 0; i < flowItemSize; i++) {
			FlowItem item = flowItems.get(i);
			weightSum += getItemWeight(item, config);
		}
		FlowItem lastItem = flowItems.get(flowItemSize - 1);
		// Free main-axis space is the line length minus where the last item ends, which is its
		// offset plus its length and margins.
		int extraSpace = flowLine.getLength() - (lastItem.getLength() +
				lastItem.getMainMarginSum() + lastItem.getOffsetX());
		int main = 0;
		for (int i = 0; i < flowItemSize; i++) {
			FlowItem flowItem = flowItems.get(i);
			float weight = getItemWeight(flowItem, config);
			int gravity = resolveItemGravity(flowItem, config);
			int extraMainSize;
			// With a zero weight sum the space is split evenly by integer division; otherwise it
			// is split in proportion to weight. Example: 90 spare with weights 1 and 2 gives 30
			// and 60.
			if (weightSum == 0) {
				extraMainSize = extraSpace / flowItemSize;
			} else {
				extraMainSize = Math.round((extraSpace * weight) / weightSum);
			}
			int size = flowItem.getLength() + flowItem.getMainMarginSum();
			int crossSize = flowItem.getCrossSize() + flowItem.getCrossMarginSum();
			Rect rangeOnLine = new Rect();
			rangeOnLine.top = 0;
			rangeOnLine.left = main;
			rangeOnLine.right = size + extraMainSize + main;
			rangeOnLine.bottom = flowLine.getHeight();
			Rect elementRect = new Rect();
			// The item's size, margins included, is placed by gravity inside its slot. The slot is
			// that size plus the item's extra share, starts at main and spans the full line
			// height.
			Gravity.apply(gravity, size, crossSize, rangeOnLine, elementRect);
			// assign elementRect to flowItem
			main += extraMainSize;
			// rangeOnLine.left counts only the extra space already handed out, so elementRect.left
			// is added to the offset from updatePositions. Margins are then subtracted so that
			// length and cross size hold the view's own size.
			flowItem.setOffsetX(elementRect.left + flowItem.getOffsetX());
			flowItem.setOffsetY(elementRect.top);
			flowItem.setLength(elementRect.width() - flowItem.getMainMarginSum());
			flowItem.setCrossSize(elementRect.height() - flowItem.getCrossMarginSum());
			
		}
	}

	public static float getItemWeight(FlowItem item, ConfigDefinition config) {
		return item.hasWeight() ? item.getWeight() : config.getWeightDefault();
	}

	/**
	 * A first line is always added, so an empty item list still yields one empty line. An item
	 * starts a new line when flagged newLine or, with wrapping on, when it would overflow the
	 * current line. Once maxFlowLines lines exist (when that limit is positive), the loop stops
	 * and the remaining items are left out. Under RTL, vertical flow prepends new lines and
	 * horizontal flow prepends items within a line.
	 */
	public static void splitIntoLines(List<FlowItem> flowItems, List<FlowLine> flowLines, ConfigDefinition config) {
		FlowLine flowLine = new FlowLine(config);
		flowLines.add(flowLine);
		final int size = flowItems.size();
		for (int i = 0; i < size; i++) {
			FlowItem flowItem = flowItems.get(i);
			final boolean needNewLine = flowItem.isNewLine()
					|| (config.isWrapEnabled() && !flowLine.canFit(flowItem));
			if (needNewLine) {
				if (config.getMaxFlowLines() > 0 && 
						flowLines.size() >= config.getMaxFlowLines()) {
					break;
				}
				flowLine = new FlowLine(config);
				if (config.getOrientation() == VERTICAL && config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
					flowLines.add(0, flowLine);
				} else {
					flowLines.add(flowLine);
				}
			}
			if (config.getOrientation() == HORIZONTAL && 
					config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
				flowLine.addItemAt(0, flowItem);
			} else {
				flowLine.addItem(flowItem);
			}
		}
	}

	/**
	 * Example: with a limit of 300 and a preferred size of 500, AT_MOST gives 300, EXACTLY gives
	 * 300 whatever is preferred, and UNSPECIFIED or any unknown mode gives 500.
	 */
	public static int resolveSize(int mode, int limitation,
			int preferredSize) {
		switch (mode) {
		case MeasureSpec.AT_MOST: 
			return Math.min(preferredSize, limitation);
		case MeasureSpec.EXACTLY:
			return limitation;
		case MeasureSpec.UNSPECIFIED:
		default:
			return preferredSize;
		}
	}

	// Axes the item leaves unspecified take the parent's gravity, then fall back to left/top.
	public static int resolveItemGravity(FlowItem item, ConfigDefinition config) {
		final int defaultParentGravity = config.getGravity();
		final int itemGravity = (item == null || !item.hasGravity()) ? 
				defaultParentGravity : item.getGravity();
		// Both gravities go through resolveGravity first, so the fallback bits are already in the
		// flow's axes. Example: a horizontal item with CENTER_VERTICAL and a parent with
		// NO_GRAVITY has no horizontal bits and the parent adds none, so LEFT is added, giving
		// CENTER_VERTICAL | LEFT.
		int result = resolveGravity(itemGravity, config);
		int parentResolvedGravity = resolveGravity(defaultParentGravity, config);
		if ((result & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) {
			result |= (parentResolvedGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
		}
		if ((result & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
			result |= (parentResolvedGravity & Gravity.VERTICAL_GRAVITY_MASK);
		}
		if ((result & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) {
			result |= Gravity.LEFT;
		}
		if ((result & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
			result |= Gravity.TOP;
		}
		return result;
	}

	// Swaps the axes for a vertical flow and mirrors relative gravity for RTL.
	public static int resolveGravity(int gravity, ConfigDefinition config) {
		if (config.getOrientation() == VERTICAL) {
			if ((gravity & Gravity.RELATIVE_LAYOUT_DIRECTION) == 0) {
				// Absolute gravity has its vertical and horizontal nibbles exchanged. Example: TOP
				// (0x30) becomes 0x03, which is LEFT, and CENTER_HORIZONTAL (0x01) becomes
				// CENTER_VERTICAL (0x10).
				int gravityY = (gravity & Gravity.VERTICAL_GRAVITY_MASK) >> Gravity.AXIS_Y_SHIFT;
				int xGravityRhs = gravityY << Gravity.AXIS_X_SHIFT;
				int gravityX = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) >> Gravity.AXIS_X_SHIFT;
				int yGravityRhs = gravityX << Gravity.AXIS_Y_SHIFT;
				return (0 | xGravityRhs | yGravityRhs);
			} else {
				if (config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
					int result = 0;
					// Each test needs all the bits of LEFT or RIGHT, so CENTER_HORIZONTAL alone
					// matches neither and FILL_HORIZONTAL matches both.
					if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
						result |= Gravity.RIGHT;
					}
					if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
						result |= Gravity.LEFT;
					}
					return result;
				} else {
					return gravity;
				}
			}
		} else {
			// Horizontal flow keeps its axes; only relative gravity under RTL is mirrored, using
			// the same bit tests as the vertical branch.
			if ((gravity & Gravity.RELATIVE_LAYOUT_DIRECTION) != 0 
					&& config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
				int result = 0;
				if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
					result |= Gravity.RIGHT;
				}
				if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
					result |= Gravity.LEFT;
				}
				return result;
			} else {
				return gravity;
			}
		}
	}
}
