package indicator;

import cn.callalin.android.ui.framework.widget.tab.animation.IndicatorAnimMode;

/**
 * Makes the animator of a tab indicator for its mode.
 */
public class AnimatorFactory {

    public static IndicatorAnimator create(IndicatorAnimMode mode) {
        return new IndicatorAnimator(mode);
    }
}
