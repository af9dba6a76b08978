package cn.callalin.android.saturn.core.compatible.flowlayout;

import android.view.Gravity;
import android.view.View;

/**
 * The settings of a flow layout that its line and item logic (flowlayout.FlowLayoutUtils) reads.
 * The layout that holds it writes the fields; maxLength is the room along the main axis.
 */
public class ConfigDefinition {
    /** flowlayout.FlowLayoutUtils.HORIZONTAL or VERTICAL. */
    public int orientation;
    public boolean wrapEnabled = true;
    public float weightDefault;
    public int gravity = Gravity.START | Gravity.TOP;
    public int layoutDirection = View.LAYOUT_DIRECTION_LTR;
    /** No limit when 0 or less. */
    public int maxFlowLines;
    public int maxLength;

    public int getOrientation() {
        return orientation;
    }

    public boolean isWrapEnabled() {
        return wrapEnabled;
    }

    public float getWeightDefault() {
        return weightDefault;
    }

    public int getGravity() {
        return gravity;
    }

    public int getLayoutDirection() {
        return layoutDirection;
    }

    public int getMaxFlowLines() {
        return maxFlowLines;
    }

    public int getMaxLength() {
        return maxLength;
    }
}
