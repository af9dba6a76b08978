/*
 * A FrameLayout with no added behavior. Its type alone lets TipsViewUtils.removeTipsView recognise
 * the parent that wraps an original view and the cover views stacked over it.
 */
package cn.callalin.android.ui.framework.tips.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CoverViewContainer extends FrameLayout {

    public CoverViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CoverViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverViewContainer(Context context) {
        super(context);
    }
}
