/*
 * A plain FrameLayout whose type marks a parent as a tips wrapper. Tips and TipsViewUtils check
 * for it to decide whether to reuse a wrapper, remove tips from it or unwrap it.
 */
package cn.callalin.android.mars.core.ui.tips.container;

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
